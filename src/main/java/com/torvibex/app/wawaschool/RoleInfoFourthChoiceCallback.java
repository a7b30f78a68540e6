/*
 * Confirm handler for the last of the four chained choice dialogs. It drops the activity's
 * fourthDialog reference, stores the picked item and index, and shows the item's text when the
 * item is non-null. It resets no other choice.
 */
package com.torvibex.app.wawaschool;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class RoleInfoFourthChoiceCallback implements SingleChoiceDialog.ConfirmCallback{
    final RoleInfoActivity activity;

    RoleInfoFourthChoiceCallback(RoleInfoActivity roleInfoActivity){
        super();
        activity = roleInfoActivity;
    }

    public void onConfirm(Dialog dialog, int index, SingleChoiceDialog.ChoiceItemData item){
        if(activity.fourthDialog != null){
            activity.fourthDialog = null;
        }

        activity.fourthChoiceData = item;
        activity.fourthChoiceIndex = index;

        if(activity.fourthChoiceData != null){
            activity.fourthChoiceView.setText(activity.fourthChoiceData.getmText());
        }
    }
}
