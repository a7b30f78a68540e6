/*
 * Click handler that passes every click on its view to the text box's delete method.
 */
package com.calnolix.apps.base.pagechild;

import android.view.View;
import android.view.View.OnClickListener;

class TextboxDeleteListener implements OnClickListener {
	final Textbox textbox;

	TextboxDeleteListener(Textbox textbox) {
		this.textbox = textbox;
	}

	public void onClick(View v) {
		this.textbox.delete();
	}
}
