/*
 * Applies a choice from the school list dialog to RoleAddFragment, storing the item and position
 * and showing its text.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class SchoolConfirmCallback implements SingleChoiceDialog.ConfirmCallback
{
	final RoleAddFragment fragment;

	SchoolConfirmCallback(RoleAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData choiceItemData) {
		if (fragment.schoolListDialog != null) {
			fragment.schoolListDialog = null;
		}

		fragment.schoolItemData = choiceItemData;
		fragment.schoolSelectPosition = position;

		if (fragment.schoolItemData != null) {
			fragment.schoolTxt.setText(fragment.schoolItemData.getmText());

			// Grade and class picks are cleared so none from an earlier school remains; a null
			// choice is stored but leaves all texts and later picks as they were.
			fragment.gradeTxt.setText("");
			fragment.gradeSelectPosition = 0;
			fragment.gradeItemData = null;

			fragment.classTxt.setText("");
			fragment.classSelectPosition = 0;
			fragment.classItemData = null;
		}
	}
}
