/*
 * Netroid listener that ties a request's lifecycle to a BaseFragment. onPreExecute shows the
 * loading dialog and onFinish dismisses it. onError shows an upload-failure toast, and onSuccess
 * shows an upload-success toast and then finishes the host activity. Each callback first checks
 * for a null fragment or a fragment with no activity and does nothing in that case, so a callback
 * that arrives after detachment is ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

class LoadingToastListener<T> extends Listener<T> {

    BaseFragment fragment;

    LoadingToastListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Toast.makeText(fragment.getActivity(), R.string.upload_failure,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        fragment.dismissLoadingDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(T response) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Toast.makeText(fragment.getActivity(), R.string.upload_success,
                Toast.LENGTH_LONG).show();
        // Closing the host activity is the whole success outcome, and the response value itself is
        // never read.
        fragment.getActivity().finish();
    }
}
