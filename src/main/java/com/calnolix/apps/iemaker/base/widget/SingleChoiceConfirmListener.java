/*
 * On confirm, reports the checked row of a SingleChoiceDialog's list, with its string, to
 * mConfirmCallback, and then always dismisses the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SingleChoiceConfirmListener implements android.view.View.OnClickListener {

	final SingleChoiceDialog dialog;

	SingleChoiceConfirmListener(SingleChoiceDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.mConfirmCallback != null){
			int selectedPos = dialog.mListView.getCheckedItemPosition();
			// getCheckedItemPosition returns -1 when no row is checked, so the callback is skipped
			// then, and also when the position lies past the end of mStringArray.
			if(selectedPos >= 0 && selectedPos < dialog.mStringArray.size()){
				String selectedStr = dialog.mStringArray.get(selectedPos);
				dialog.mConfirmCallback.onConfirm(dialog, selectedPos, selectedStr);
			}
		}
		dialog.dismiss();
	}

}
