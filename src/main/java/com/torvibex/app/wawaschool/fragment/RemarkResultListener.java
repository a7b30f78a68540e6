/*
 * Reports the result of a remark edit as a long toast. On success it also flags the remark as
 * changed and shows the remark stored by the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Listener to handle the result of remark edit result.
 */
class RemarkResultListener implements NetBackListener {

    final FriendDetailsFragment fragment;

    RemarkResultListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String error) {
        // Skipped when the fragment has no activity, since the toast needs a context.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.remark_friend_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.getActivity() != null && (Boolean) object) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.remark_friend_success),
                    Toast.LENGTH_LONG).show();

            fragment.remarkChanged = true;
            // Shows fragment.remark, the value kept by the fragment; the result object only
            // signals success and carries no remark text.
            fragment.updateRemark(fragment.remark);
        }
    }
}
