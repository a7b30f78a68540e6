/*
 * Closes the single choice dialog when the cancel view is clicked, reporting no selection.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

class SingleChoiceCancelListener implements View.OnClickListener {
	
	final SingleChoiceDialog dialog;
	
	SingleChoiceCancelListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
