/*
 * Confirm handler for the third chained choice dialog on RoleInfoActivity. It drops the
 * thirdDialog reference and stores the item and index. For a non-null item it shows the item's
 * text and clears choice four, which depends on this one.
 */
package com.torvibex.app.wawaschool;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class RoleInfoThirdChoiceCallback implements SingleChoiceDialog.ConfirmCallback{
    final RoleInfoActivity activity;

    RoleInfoThirdChoiceCallback(RoleInfoActivity roleInfoActivity){
        super();
        this.activity = roleInfoActivity;
    }

    public void onConfirm(Dialog dialog, int index, SingleChoiceDialog.ChoiceItemData item){
        if(activity.thirdDialog != null){
            activity.thirdDialog = null;
        }

        activity.thirdChoiceData = item;
        activity.thirdChoiceIndex = index;

        // A null item still replaces the stored data and index, but the text and choice four stay
        // unchanged.
        if(activity.thirdChoiceData != null){
            activity.thirdChoiceView.setText(activity.thirdChoiceData.getmText());

            activity.fourthChoiceView.setText("");
            activity.fourthChoiceIndex = 0;
            activity.fourthChoiceData = null;
        }
    }
}
