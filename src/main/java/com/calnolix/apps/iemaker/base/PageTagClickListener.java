/*
 * Reads an Integer position from the clicked view's tag and passes it to onMenuItemSelected; a
 * view without a tag is ignored.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class PageTagClickListener implements View.OnClickListener {
    final CourseEditor editor;

    PageTagClickListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
    	if (v.getTag() != null) {
	    	try {
	    		int pos = (Integer) v.getTag();
	    		editor.onMenuItemSelected(pos);
	    	} catch (NumberFormatException e) {
	    	}
    	}
    }
}
