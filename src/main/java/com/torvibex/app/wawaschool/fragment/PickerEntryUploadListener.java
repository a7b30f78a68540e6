/*
 * Netroid listener for picker entry uploads that ties a loading dialog to the request: shown
 * before execution, dismissed on finish. Success shows a toast and then finishes the fragment; an
 * error only shows a toast. Toasts are skipped without an activity, but finish still runs on
 * success.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class PickerEntryUploadListener<T> extends Listener<T> {

    final ContactsPickerEntryFragment fragment;

    PickerEntryUploadListener(ContactsPickerEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(T t) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.upload_success, Toast.LENGTH_LONG).show();
        }

        fragment.finish();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.upload_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }
}
