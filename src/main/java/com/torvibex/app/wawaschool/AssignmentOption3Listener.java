/*
 * Opens homework entry 3 from the AssignmentActivity, using the today-homework launcher when the
 * activity's todayBtn is disabled and the general launcher otherwise.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

import com.torvibex.app.wawaschool.common.HomeworkLauncher;

class AssignmentOption3Listener implements View.OnClickListener {
    final AssignmentActivity activity;

    AssignmentOption3Listener(AssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The todayBtn's enabled state is read at click time, so the chosen launcher follows the
        // button's current state.
        if(!activity.todayBtn.isEnabled()){
            HomeworkLauncher.launchTodayHomework(activity,3);
        }else{
            HomeworkLauncher.launchHomework(activity,3);
        }
    }
}
