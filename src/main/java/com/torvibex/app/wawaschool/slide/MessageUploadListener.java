/*
 * Reports a message upload for an Activity. A non-null response is logged and toasted, then given
 * to the optional NetBackListener. Without a listener, the activity finishes as canceled. Error
 * toasts and the loading indicator go only through SlideUploadHelper and never reach the
 * NetBackListener.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

class MessageUploadListener extends Listener {
    private final Activity activity;
    private final NetBackListener listener;

    MessageUploadListener(Activity activity, NetBackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String response) {
        if (response != null) {
            LogUtils.log("uploadHomework Success", response);
            SlideUploadHelper.showToast(
                    activity, R.string.upload_message_success);
        }
        // This runs for a null response too, so the screen closes or the listener fires without a
        // success toast.
        if (listener != null) {
            listener.onSuccess(response);
        } else {
            SlideUploadHelper.finishCanceled(activity);
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Errors log and toast only; the activity is left open.
        super.onError(error);
        LogUtils.log("uploadHomework Success", error.getMessage());
        SlideUploadHelper.showToast(
                activity, R.string.upload_message_error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        SlideUploadHelper.dismissLoading();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        SlideUploadHelper.showLoading(activity);
    }
}
