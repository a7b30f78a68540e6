/*
 * Saves the course again under its old title through the save handler, if one is set; unlike the
 * save dialog's listeners, it does not dismiss the dialog.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class SaveOverwriteClickListener implements OnClickListener {
	final SaveOverwriteRenameDialog dialog;

	SaveOverwriteClickListener(SaveOverwriteRenameDialog saveoverwriterenamedialog) {
		dialog = saveoverwriterenamedialog;
	}
	
    public void onClick(View v) {
    	if (dialog.mSaveHandler != null) {
    		dialog.mSaveHandler.saveCourse(dialog.mOldTitle);	
    	}
    }	
       
       
}
