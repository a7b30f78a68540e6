/*
 * Confirm callback for RoleAddFragment's class picker: it clears the stored dialog reference,
 * records the chosen item and position, and shows the item's text.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class ClassSelectCallback implements SingleChoiceDialog.ConfirmCallback {

    final RoleAddFragment fragment;

    ClassSelectCallback(RoleAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, SingleChoiceDialog.ChoiceItemData itemData) {
        if (fragment.classListDialog != null) {
            fragment.classListDialog = null;
        }
        fragment.classItemData = itemData;
        fragment.classSelectPosition = which;
        // With a null item the old class text stays while classItemData becomes null.
        if (fragment.classItemData != null) {
            fragment.classTxt.setText(fragment.classItemData.getmText());
        }
    }
}
