/*
 * Click handler that passes every click straight to the editor's record button handling.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class MediaClickListener implements View.OnClickListener {
	final CourseEditor editor;

	MediaClickListener(CourseEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		 editor.onRecordButtonClick();
	}

}
