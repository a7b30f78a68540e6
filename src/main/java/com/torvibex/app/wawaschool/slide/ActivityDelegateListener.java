/*
 * Wraps a Netroid upload Listener for an Activity. Each event goes to the optional delegate when
 * one is given. Without a delegate, SlideUploadHelper shows or dismisses the loading indicator,
 * shows a toast, and closes the activity. The error, finish and pre-execute callbacks run the base
 * Listener hook first.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class ActivityDelegateListener extends Listener {
    private final Listener delegate;
    private final Activity activity;

    ActivityDelegateListener(Listener delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects the request to deliver a String body; a null value passes through to
        // handleSuccess unchanged.
        handleSuccess((String) o);
    }

    public void handleSuccess(String response) {
        if (delegate != null) {
            delegate.onSuccess(response);
        } else {
            // A null response still finishes the activity as canceled; only the success toast is
            // skipped.
            if (response != null) {
                ToastUtils.showToastRes(
                        activity, R.string.upload_success);
            }
            SlideUploadHelper.finishCanceled(activity);
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (delegate != null) {
            delegate.onError(error);
        } else {
            SlideUploadHelper.showToast(activity, R.string.upload_note_error);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (delegate != null) {
            delegate.onFinish();
        } else {
            SlideUploadHelper.dismissLoading();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (delegate != null) {
            delegate.onPreExecute();
        } else {
            SlideUploadHelper.showLoading(activity);
        }
    }
}
