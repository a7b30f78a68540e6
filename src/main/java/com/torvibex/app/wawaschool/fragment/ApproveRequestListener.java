/*
 * Reacts to the server's answer on approving or refusing a request shown by
 * ContactsApproveRequestsFragment. An error is toasted. A true result toasts the outcome, records
 * it on the fragment's request, calls PushMessageHelper.markMessageRead and reloads the views.
 * Nothing is shown or changed once the fragment has lost its activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

class ApproveRequestListener implements NetBackListener {

    final ContactsApproveRequestsFragment approveFragment;

    ApproveRequestListener(ContactsApproveRequestsFragment fragment) {
        this.approveFragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String error) {
        if (approveFragment.getActivity() != null) {
            Toast.makeText(approveFragment.getActivity(), error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a non-null Boolean; unboxing null would throw here.
        boolean isSuccess = (Boolean) data;
        if (isSuccess) {
            if (approveFragment.getActivity() != null) {
                Toast.makeText(approveFragment.getActivity(), approveFragment.getString(approveFragment.agree ? R.string.approval_request_passed : R.string.approval_request_refused), Toast.LENGTH_LONG).show();
                // The fragment's agree flag chooses both the toast text above and the stored check
                // state: 1 when agreed, 2 when refused.
                if (approveFragment.agree) {
                    approveFragment.request.setCheckState(1);
                } else {
                    approveFragment.request.setCheckState(2);
                }
                PushMessageHelper.markMessageRead(approveFragment.getActivity(), 7);
                approveFragment.loadViews();
            }
        }
    }
}
