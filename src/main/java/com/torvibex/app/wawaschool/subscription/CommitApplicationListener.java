/*
 * Reports the outcome of an application submitted from SubscriptionGradeListFragment as a long
 * toast. DefaultListener parses the reply into a ModelResult. A success message appears only when
 * that result exists and reports success; every other case shows the failure message.
 */
package com.torvibex.app.wawaschool.subscription;

import android.widget.Toast;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.galtalin.apps.weike.wawaweike.R;

class CommitApplicationListener extends BaseFragment.DefaultListener<ModelResult> {
    final SubscriptionGradeListFragment fragment;
    CommitApplicationListener(SubscriptionGradeListFragment fragment, BaseFragment fragment1,
                              Class<ModelResult> resultClass) {
        super(fragment1, resultClass);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String data) {
        // Skipped entirely once the fragment has no activity, because both toasts need it as their
        // context.
        if (fragment.getActivity() != null) {
            super.onSuccess(data);
            ModelResult result = getResult();
            if (result != null && result.isSuccess()) {
                Toast.makeText(fragment.getActivity(), R.string.application_commit_success,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.application_commit_failure,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
