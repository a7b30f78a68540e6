/*
 * On confirm, reports the checked list position and its string to the callback, then closes the
 * dialog.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

class SingleChoiceConfirmListener implements View.OnClickListener {
	
	final SingleChoiceDialog dialog;
	
	SingleChoiceConfirmListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog.mConfirmCallback != null) {
			int current = dialog.mListView.getCheckedItemPosition();
			// A position of -1, meaning nothing is checked, or one past the array is skipped, so
			// the dialog closes without a callback.
			if (current >= 0 && current < dialog.mStringArray.size()) {
				dialog.mConfirmCallback.onConfirm(dialog, current, dialog.mStringArray.get(current));
			}
		}
		dialog.dismiss();
	}

}
