/*
 * Listener for course uploads. A successful body is cast to a String, parsed by fastjson into a
 * DataResult, and reported with a short toast using the UploadCourseManager's context. Failures
 * are left to the base Listener's onError.
 */
package com.torvibex.app.wawaschool.course.net;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.library.DataResult;
import com.galtalin.apps.weike.wawaweike.R;

class UploadCourseListener extends Listener {
    final UploadCourseManager manager;
    
    UploadCourseListener(UploadCourseManager m) {
        manager = m;
    }
    
    public void handleResponse(String response) {
        try {
        	DataResult dataResult = JSON.parseObject(response, DataResult.class);
            if( dataResult != null && dataResult.isSuccess() ) {
                ToastUtils.showShortToastRes(manager.mContext, R.string.upload_file_sucess);
            } else {
            	ToastUtils.showShortToastRes(manager.mContext, R.string.upload_file_sucess);
            }
        } catch (Exception e) {
            // Exceptions from parsing or showing the toast are only printed, not rethrown.
            e.printStackTrace();
        }
    }
    
	@Override
    public void onSuccess (Object response) {
        // The cast sits outside the try block, so a body that is not a String throws
        // ClassCastException from here.
        handleResponse((String)response);
    }

    @Override
    public void onError (NetroidError error) {
    	super.onError(error);
    }
}
