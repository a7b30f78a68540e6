/*
 * Click handler that calls the Textbox's delete method on any click.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.View;

class TextboxDeleteListener implements View.OnClickListener {

	final Textbox textbox;
	
	TextboxDeleteListener(Textbox box) {
		
		textbox = box;
	}

	@Override
	public void onClick(View v) {
		
		textbox.delete();
	}
}
