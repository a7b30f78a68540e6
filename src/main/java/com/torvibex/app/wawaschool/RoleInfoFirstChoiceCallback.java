/*
 * Confirm handler for the first of four chained single-choice dialogs on RoleInfoActivity. It
 * drops the activity's firstDialog reference, stores the picked item and index, and shows the
 * item's text. The item's id, parsed as an integer, decides what follows. Id 1 shows the optional
 * layout and clears choices two to four, and any other id hides that layout and clears only choice
 * two.
 */
package com.torvibex.app.wawaschool;

import android.app.Dialog;
import android.view.View;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class RoleInfoFirstChoiceCallback implements SingleChoiceDialog.ConfirmCallback{
    final RoleInfoActivity activity;

    RoleInfoFirstChoiceCallback(RoleInfoActivity roleInfoActivity){
        super();
        this.activity = roleInfoActivity;
    }

    public void onConfirm(Dialog dialog, int index, SingleChoiceDialog.ChoiceItemData item){
        if(activity.firstDialog != null){
            activity.firstDialog = null;
        }

        activity.firstChoiceData = item;
        activity.firstChoiceIndex = index;

        // A null item still overwrites the stored choice and index, but it leaves the shown text
        // and the later choices untouched.
        if(activity.firstChoiceData != null){
            activity.firstChoiceView.setText(activity.firstChoiceData.getmText());
            // Integer.parseInt throws NumberFormatException when the id is not a decimal integer.
            // For example, id "1" gives 1 and takes the branch that opens the optional layout.
            activity.firstChoiceId = Integer.parseInt(activity.firstChoiceData.getId());
            if(activity.firstChoiceId == 1){
                activity.optionalLayout.setVisibility(View.VISIBLE);
                activity.secondChoiceView.setText("");
                activity.secondChoiceIndex = 0;
                activity.secondChoiceData = null;

                activity.thirdChoiceView.setText("");
                activity.thirdChoiceIndex = 0;
                activity.thirdChoiceData = null;

                activity.fourthChoiceView.setText("");
                activity.fourthChoiceIndex = 0;
                activity.fourthChoiceData = null;
            } else {
                activity.optionalLayout.setVisibility(View.GONE);
                activity.secondChoiceView.setText("");
                activity.secondChoiceIndex = 0;
                activity.secondChoiceData = null;
            }
        }
    }
}
