/*
 * Reports the outcome of an application commit on the class search screen with a long toast. The
 * result is read with getResult() after the parent's onSuccess has handled the raw string. A
 * missing or unsuccessful result shows the failure text, and nothing happens once the fragment has
 * no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.galtalin.apps.weike.wawaweike.R;

class ApplicationCommitListener extends BaseFragment.DefaultListener<ModelResult> {

    final ContactsSearchClassFragment fragment;

    ApplicationCommitListener(ContactsSearchClassFragment fragment, BaseFragment fragment2, Class cls) {
        super(fragment2, cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.getActivity() == null) {
            return;
        }

        super.onSuccess(result);

        ModelResult result2 = getResult();
        if (result2 != null && result2.isSuccess()) {
            Toast.makeText(fragment.getActivity(), R.string.application_commit_success,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.application_commit_failure,
                    Toast.LENGTH_LONG).show();
        }
    }
}
