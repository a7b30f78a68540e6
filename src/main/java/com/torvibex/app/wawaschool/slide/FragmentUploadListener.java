/*
 * Routes Netroid upload events for a BaseFragment, sending each one to the optional delegate when
 * present. Otherwise the fragment's own loading dialog and toasts report progress, success and
 * failure. These fallback paths run only while the fragment is non-null and attached to an
 * activity, so a detached fragment gets no UI. Success never closes the screen.
 */
package com.torvibex.app.wawaschool.slide;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.galtalin.apps.weike.wawaweike.R;

class FragmentUploadListener extends Listener {
    private final Listener delegate;
    private final BaseFragment fragment;

    FragmentUploadListener(Listener delegate, BaseFragment fragment) {
        this.delegate = delegate;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String response) {
        if (delegate != null) {
            delegate.onSuccess(response);
        } else if (response != null && fragment != null && fragment.getActivity() != null) {
            ToastUtils.showToastRes(
                    fragment.getActivity(), R.string.upload_success);
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (delegate != null) {
            delegate.onError(error);
        } else if (fragment != null && fragment.getActivity() != null) {
            ToastUtils.showToastRes(
                    fragment.getActivity(), R.string.upload_failed_summary);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (delegate != null) {
            delegate.onFinish();
        } else if (fragment != null && fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (delegate != null) {
            delegate.onPreExecute();
        } else if (fragment != null && fragment.getActivity() != null) {
            // The dialog text comes from the attached activity's resources, and the dialog is
            // cancelable.
            fragment.showLoadingDialog(fragment.getActivity().getString(
                    R.string.upload_and_wait), true);
        }
    }
}
