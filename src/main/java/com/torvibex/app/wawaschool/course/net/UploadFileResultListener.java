/*
 * Netroid listener that parses a file-upload response as a DataResult and toasts success or
 * failure. Network errors get only the base-class handling and no toast.
 */
package com.torvibex.app.wawaschool.course.net;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.library.DataResult;
import com.galtalin.apps.weike.wawaweike.R;

class UploadFileResultListener extends Listener {
    final UploadCourseManager manager;

    UploadFileResultListener(UploadCourseManager uploadCourseManager) {
        super();
        this.manager = uploadCourseManager;
    }

    /**
     * A null result, or one whose isSuccess is false, gives the failure toast. JSON that cannot be
     * parsed throws inside the try, and the exception is printed without showing any toast.
     */
    public void handleUploadResponse(String response) {
        DataResult result = null;
        try {
            result = JSON.parseObject(response, DataResult.class);
            if (result != null && result.isSuccess()) {
                ToastUtils.showShortToastRes(manager.mContext, R.string.upload_file_sucess);
                return;
            }

            ToastUtils.showShortToastRes(manager.mContext, R.string.upload_file_failed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onSuccess(Object resp) {
        handleUploadResponse((String) resp);
    }
}
