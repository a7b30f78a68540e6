/*
 * Opens homework entry 0 from the AssignmentActivity, using the today-homework launcher when the
 * activity's todayBtn is disabled and the general launcher otherwise.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

import com.torvibex.app.wawaschool.common.HomeworkLauncher;

class AssignmentOption0Listener implements View.OnClickListener {
    final AssignmentActivity activity;

    AssignmentOption0Listener(AssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The todayBtn's enabled state is read at click time, so the chosen launcher follows the
        // button's current state.
        if(!activity.todayBtn.isEnabled()){
            HomeworkLauncher.launchTodayHomework(activity,0);
        }else{
            HomeworkLauncher.launchHomework(activity,0);
        }
    }
}
