/*
 * Supplies the query flavour of the create-space list. It reports list type 1, builds a paged JSON
 * request for the signed-in member with the keyword added while searching, and uses a
 * query-specific delete prompt. Click and item-click handling only delegate to the base class.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CSCommonParam;
import com.galtalin.apps.weike.wawaweike.R;

public class QuerySpaceFragment extends CreateSpaceListBase {

    public QuerySpaceFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected String getRequestParams(int pageIndex, int pageSize) {
        // With no member id, null is returned and no body is built. The type code given to
        // CSCommonParam is the same 1 that getListType reports, and the keyword is copied into a
        // new String.
        MyApplication app = (MyApplication)mContext.getApplication();
        String memberId = app.getMemberId2();
        String params = null;
        if (!TextUtils.isEmpty(memberId)) {
            CSCommonParam obj = new CSCommonParam(memberId, 1, pageIndex, pageSize);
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
        // The caller's name is replaced by the query-delete string.
        super.showDeleteConfirm(item, mContext.getString(R.string.cs_delete_query));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }
}
