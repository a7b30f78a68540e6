/*
 * Result callback for posting on the advisory comments screen. Errors enable the action button and
 * show the error text. Success clears the input, resets the hint and reply target, enables the
 * button, toasts success and reloads the messages. Nothing is done once the fragment has no
 * activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

class SchoolAdvisoryCommentsCallback implements NetBackListener {

    final SchoolAdvisoryCommentsFragment fragment;

    SchoolAdvisoryCommentsCallback(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.findViewById(R.id.action_btn).setEnabled(true);
        Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.msgView.setText(null);
        fragment.msgView.setHint(R.string.ask_some_questions);
        fragment.selectedMsg = null;
        fragment.findViewById(R.id.action_btn).setEnabled(true);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.comment_success), Toast.LENGTH_LONG).show();
        fragment.loadMessages();
    }

    /**
     * onFinish is part of NetBackListener and has no work to do here.
     */
    @Override
    public void onFinish() {
    }
}
