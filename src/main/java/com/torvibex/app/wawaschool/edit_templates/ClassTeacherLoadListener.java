/*
 * Netroid callback for the request that loads classes and teachers by school. It shows the
 * activity's loading dialog when the request starts and dismisses it in onFinish. A successful
 * JSON body is parsed into MessageTemplatesHelper.ClassTeacher; when that holds at least one
 * class, the helper's class list is filled and the class-teacher choice is opened. Errors become a
 * toast built from the server's error message.
 */
package com.torvibex.app.wawaschool.edit_templates;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.alibaba.fastjson.JSON;
import com.galtalin.apps.weike.wawaweike.R;

class ClassTeacherLoadListener extends Listener {

    final MessageTemplatesHelper helper;

    ClassTeacherLoadListener(MessageTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        helper.mActivity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LogUtils.print("loadClassesTeachersBySchoolId  onFinish", "********************");
        helper.mActivity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        loadClassTeachers((String) response);
    }

    /**
     * A null parse result, a null ClassInfoList or an empty list leaves the helper untouched and
     * shows nothing to the user.
     */
    public void loadClassTeachers(String response) {
        LogUtils.print("loadClassesTeachersBySchoolId  success", "********************");
        MessageTemplatesHelper.ClassTeacher data = JSON.parseObject(response, MessageTemplatesHelper.ClassTeacher.class);
        if (data != null && data.ClassInfoList != null && data.ClassInfoList.size() > 0) {
            helper.setupClassListByClassInfoList(data.ClassInfoList);
            helper.showClassesTeacherChoice();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        LogUtils.print("loadClassesTeachersBySchoolId  onError", "********************");
        // The error message is expected to be a JSON NetErrorResult. A toast appears only when it
        // parses to a non-null result flagged by isHasError; a parse exception falls back to the
        // generic network_error string.
        String errorMessage = error.getMessage();
        try {
            NetErrorResult networkError = JSON.parseObject(errorMessage, NetErrorResult.class);
            if (networkError != null) {
                if (networkError.isHasError()) {
                    helper.showAlartToast(networkError.getErrorMessage());
                }
            }
        } catch (Exception e) {
            helper.showAlartToast(helper.mActivity.getString(R.string.network_error));
        }
    }

}
