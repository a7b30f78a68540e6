/*
 * Handles the server's reply to deleting a request in ContactsApproveRequestsFragment. An error is
 * toasted. A true result removes the fragment's current request from the adapter data, reloads the
 * views and calls PushMessageHelper.markMessageRead.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

class DeleteRequestListener implements NetBackListener {

    final ContactsApproveRequestsFragment deleteFragment;

    DeleteRequestListener(ContactsApproveRequestsFragment fragment) {
        this.deleteFragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String error) {
        if (deleteFragment.getActivity() != null) {
            Toast.makeText(deleteFragment.getActivity(), error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (deleteFragment.getActivity() != null) {
            // Everything is skipped once the fragment has lost its activity, so a late reply
            // neither edits the list nor touches a detached fragment; data must then be a non-null
            // Boolean.
            boolean isSuccess = (Boolean) data;
            if (isSuccess) {
                deleteFragment.getCurrAdapterViewHelper().getData().remove(deleteFragment.request);
                deleteFragment.loadViews();
                PushMessageHelper.markMessageRead(deleteFragment.getActivity(), 7);
            }
        }
    }
}
