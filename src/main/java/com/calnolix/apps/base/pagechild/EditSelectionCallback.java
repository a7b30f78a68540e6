/*
 * Action mode callback for a text box that refuses to start any action mode, so selecting text
 * shows no selection bar.
 */
package com.calnolix.apps.base.pagechild;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Turns off the text selection action bar of a text box.
 */
class EditSelectionCallback implements ActionMode.Callback {
	final TextboxNew textbox;

	EditSelectionCallback(TextboxNew textbox) {
		this.textbox = textbox;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here cancels the action mode before it is shown.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
