/*
 * Click handler that makes the editor call playCurrentMedia; the clicked view itself is not
 * examined.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final CourseEditor editor;

	RefreshClickListener(CourseEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		 editor.playCurrentMedia();
	}

}
