/*
 * Guards the assign-homework action so that the fragment's assignHomework runs only when its
 * student id string is non-empty, and a no-students toast appears otherwise.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class AssignHomeworkClickListener implements View.OnClickListener {
    final ClassContactsDetailsFragment fragment;

    AssignHomeworkClickListener(ClassContactsDetailsFragment classContactsDetailsFragment) {
        this.fragment = classContactsDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case ends in
        // the toast.
        if (!TextUtils.isEmpty(this.fragment.getStudentIds())) {
            this.fragment.assignHomework();
        } else {
            ToastUtils.showToastText(this.fragment.getActivity(), this.fragment.getString(R.string.no_students));
        }
    }
}
