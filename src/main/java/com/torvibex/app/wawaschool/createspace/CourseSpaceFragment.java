/*
 * Supplies the course flavour of the create-space list. It reports list type 4, builds a paged
 * JSON request body for the signed-in member with an optional search keyword, and uses a
 * course-specific delete prompt.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CSCommonParam;
import com.galtalin.apps.weike.wawaweike.R;

public class CourseSpaceFragment extends CreateSpaceListBase implements View.OnClickListener {

    public CourseSpaceFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected int getListType() {
        return 4;
    }

    @Override
    protected String getRequestParams(int pageIndex, int pageSize) {
        // The member id is read from the application object. With an empty id no body is built and
        // null is returned. Otherwise the type code matches getListType, and the keyword is added
        // only while a search is active.
        MyApplication app = (MyApplication)mContext.getApplication();
        String memberId = app.getMemberId2();
        String params = null;
        if (!TextUtils.isEmpty(memberId)) {
            CSCommonParam obj = new CSCommonParam(memberId, 4, pageIndex, pageSize);
            if (searching && keyword != null) {
                obj.Keyword = new String(keyword);
            }
            params = JSON.toJSONString(obj);
        }
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return "http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList";
    }

    @Override
    protected void showDeleteConfirm(Object item, String name) {
        // Ignores the name passed in and always shows the course-delete string.
        super.showDeleteConfirm(item, mContext.getString(R.string.cs_delete_course));
    }

    @Override
    public void doSelfFeature() {
        super.doSelfFeature();
    }

}
