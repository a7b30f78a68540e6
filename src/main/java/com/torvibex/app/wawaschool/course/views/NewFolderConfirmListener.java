/*
 * Confirms the new folder dialog by reading the trimmed name and passing it to the confirm
 * callback when FileUtils does not reject it.
 */
package com.torvibex.app.wawaschool.course.views;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.FileUtils;

class NewFolderConfirmListener implements View.OnClickListener {
	
	final NewFolderDialog dialog;
	
	NewFolderConfirmListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String newName = dialog.mNameEdit.getEditableText().toString().trim();
		// A rejected name leaves the dialog open for editing, while an empty name closes it with
		// no callback.
		if (!FileUtils.isIllegalFileName(dialog.mContext, newName)) {
			if (!TextUtils.isEmpty(newName) && dialog.mConfirmCallback != null) {
				dialog.mConfirmCallback.onConfirm(dialog, newName);
			}
			dialog.dismiss();
		}
	}

}
