/*
 * Click handler that sets the editor's hasEditChanged flag, then caches the current page's painted
 * content.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class ShowEditClickListener implements View.OnClickListener{
	final CourseEditor editor;

	ShowEditClickListener(CourseEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		 editor.hasEditChanged = true;
	     editor.cachePaintedCurrent();
		
	}

}
