/*
 * Confirm handler for the second chained choice dialog on RoleInfoActivity. It drops the
 * secondDialog reference and stores the item and index. For a non-null item it shows the item's
 * text and clears choices three and four, so they cannot keep values picked under an earlier
 * second choice.
 */
package com.torvibex.app.wawaschool;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class RoleInfoSecondChoiceCallback implements SingleChoiceDialog.ConfirmCallback{
    final RoleInfoActivity activity;

    RoleInfoSecondChoiceCallback(RoleInfoActivity roleInfoActivity){
        super();
        this.activity = roleInfoActivity;
    }

    public void onConfirm(Dialog dialog, int index, SingleChoiceDialog.ChoiceItemData item){
        if(activity.secondDialog != null){
            activity.secondDialog = null;
        }

        activity.secondChoiceData = item;
        activity.secondChoiceIndex = index;

        // A null item leaves the shown text and the later choices as they were.
        if(activity.secondChoiceData != null){
            activity.secondChoiceView.setText(activity.secondChoiceData.getmText());

            activity.thirdChoiceView.setText("");
            activity.thirdChoiceIndex = 0;
            activity.thirdChoiceData = null;

            activity.fourthChoiceView.setText("");
            activity.fourthChoiceIndex = 0;
            activity.fourthChoiceData = null;
        }
    }
}
