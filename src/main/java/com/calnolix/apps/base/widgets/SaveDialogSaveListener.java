/*
 * Checks the trimmed title and, if it is accepted, passes it to the save handler and closes the
 * dialog; a rejected name leaves the dialog open for editing.
 */
package com.calnolix.apps.base.widgets;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.StringRes;

class SaveDialogSaveListener implements OnClickListener {
       final SaveDialog dialog;
	
	SaveDialogSaveListener(SaveDialog savedialog) {
		dialog = savedialog;
	}

	public void onClick(View v) {
		
		String name = dialog.mTitleEdit.getText().toString().trim();
		// Whitespace-only input trims to empty and brings up the empty-name message, so "   " is
		// rejected.
		if (TextUtils.isEmpty(name)) {
			SlideUtils.showConfirmDialog(
	    			dialog.mContext,
	    			dialog.mContext.getString(StringRes.name_empty_msg),
	    			null);
			return;
		} else if (SlideUtils.validateFileName(dialog.mContext, name)){
			// a true result means the name is not accepted
			return;
		}
		
		if (dialog.mSaveHandler != null) {
			dialog.mSaveHandler.save(name);
		}
		dialog.dismiss();
	}
}
