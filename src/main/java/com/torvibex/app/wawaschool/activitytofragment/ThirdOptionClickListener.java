/*
 * Starts homework creation with option value 2, passing the host activity and the assignment
 * fragment to HomeworkLauncher.
 */
package com.torvibex.app.wawaschool.activitytofragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.HomeworkLauncher;

class ThirdOptionClickListener implements View.OnClickListener {
    final AssignmentActivityToFragment fragment;

    ThirdOptionClickListener(AssignmentActivityToFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The active tab decides the flow: a disabled today button selects the today launch, an
        // enabled one the long launch.
        if(!this.fragment.todayButton.isEnabled()) {
            HomeworkLauncher.startTodayAssignment(this.fragment.getActivity(), this.fragment, 2);
        } else {
            HomeworkLauncher.startLongAssignment(this.fragment.getActivity(), this.fragment, 2);
        }

    }
}
