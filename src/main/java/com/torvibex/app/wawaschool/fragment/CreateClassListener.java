/*
 * Netroid listener for the create-class request of ContactsCreateClassFragment. A loading dialog
 * is shown before the request runs and dismissed when it finishes. A successful response toasts
 * success and pops the activity's back stack.
 */
package com.torvibex.app.wawaschool.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class CreateClassListener extends Listener {

    final ContactsCreateClassFragment createClassFragment;

    CreateClassListener(ContactsCreateClassFragment fragment) {
        this.createClassFragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must deliver a String; onCreateSuccess
        // doesn't read its content.
        onCreateSuccess((String) response);
    }

    public void onCreateSuccess(String response) {
        if (createClassFragment.getActivity() != null) {
            ToastUtils.showShortToastRes(createClassFragment.getActivity(), R.string.create_class_success);
            // The toast and pop are skipped when the fragment has no activity, since it is then
            // detached.
            createClassFragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        createClassFragment.dismissLoadingDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        createClassFragment.showLoadingDialog();
    }
}
