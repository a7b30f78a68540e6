/*
 * Netroid listener for slide uploads. It shows the activity's loading view in onPreExecute and
 * hides it in onFinish. On error it shows a long failure toast; on success it shows a success
 * toast and closes the activity.
 */
package com.torvibex.app.wawaschool.slide;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class SlideUploadListener<T> extends Listener<T> {

    final SlideActivity activity;

    SlideUploadListener(SlideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        Toast.makeText(activity, R.string.upload_failure, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

    @Override
    public void onSuccess(T response) {
        // Unlike the other overrides, onSuccess does not call super.
        Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_LONG)
                .show();
        activity.finish();
    }
}
