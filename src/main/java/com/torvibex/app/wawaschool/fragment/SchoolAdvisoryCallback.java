/*
 * Result callback for sending an advisory message. On error the action button is enabled and the
 * error text is toasted. On success the input is cleared, the hint and reply target are reset, the
 * list is reloaded, and an advisory_success broadcast carries the fragment's id argument. Both
 * paths return early once the fragment has no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

class SchoolAdvisoryCallback implements NetBackListener {

    final SchoolAdvisoryFragment fragment;

    SchoolAdvisoryCallback(SchoolAdvisoryFragment fragment) {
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

        // The broadcast lets other components react to a new message. Its id extra is read from
        // the fragment's arguments, so those arguments must be set.
        Intent intent = new Intent("advisory_success");
        intent.putExtra("id", fragment.getArguments().getString("id"));
        fragment.getActivity().sendBroadcast(intent);
    }

    @Override
    public void onFinish() {
    }
}
