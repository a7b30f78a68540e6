/*
 * Checks the storage level before passing the click to the editor's record button handling: level
 * 0 proceeds, a positive level shows the sdcard_full message and a negative one the sdcard_mount
 * message, both through showConfirmDialogIfActive.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.R;

class SdCardCheckAfterStopListener implements View.OnClickListener {
	final CourseEditor editor;

	SdCardCheckAfterStopListener(CourseEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		int status = BaseUtils.getStorageLevel();
        if (status == 0) {
            editor.onRecordButtonClick();
        } else if (status > 0) {
            BaseUtils.showConfirmDialogIfActive(editor.activity, editor.activity.getString(R.string.sdcard_full), null);
        } else if (status < 0) {
            BaseUtils.showConfirmDialogIfActive(editor.activity, editor.activity.getString(R.string.sdcard_mount), null);
        }
	}

}
