/*
 * Applies a choice from the role list dialog to RoleAddFragment. It stores the chosen item and
 * position, shows the role text, and resets the school, grade and class picks that follow it.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Dialog;
import android.view.View;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class RoleConfirmCallback implements SingleChoiceDialog.ConfirmCallback
{
	final RoleAddFragment fragment;

	RoleConfirmCallback(RoleAddFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(Dialog dialog, int position, SingleChoiceDialog.ChoiceItemData choiceItemData) {
		if (fragment.roleListDialog != null) {
			fragment.roleListDialog = null;
		}

		fragment.roleItemData = choiceItemData;
		fragment.roleSelectPosition = position;

		if (fragment.roleItemData != null) {
			fragment.roleTxt.setText(fragment.roleItemData.getmText());
			// The item id must be a numeric string, since Integer.parseInt throws otherwise;
			// roleType 1 shows subLayout1 and clears school, grade and class, while any other
			// value hides it and clears only school.
			fragment.roleType = Integer.parseInt(fragment.roleItemData.getId());
			if (fragment.roleType == 1) {
				fragment.subLayout1.setVisibility(View.VISIBLE);
				fragment.schoolTxt.setText("");
				fragment.schoolSelectPosition = 0;
				fragment.schoolItemData = null;

				fragment.gradeTxt.setText("");
				fragment.gradeSelectPosition = 0;
				fragment.gradeItemData = null;

				fragment.classTxt.setText("");
				fragment.classSelectPosition = 0;
				fragment.classItemData = null;
			}
			else {
				fragment.subLayout1.setVisibility(View.GONE);
				fragment.schoolTxt.setText("");
				fragment.schoolSelectPosition = 0;
				fragment.schoolItemData = null;
			}
		}
	}
}
