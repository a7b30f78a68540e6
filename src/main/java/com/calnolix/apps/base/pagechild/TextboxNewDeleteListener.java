/*
 * Click handler that passes every click on its view to the TextboxNew's delete method.
 */
package com.calnolix.apps.base.pagechild;

import android.view.View;
import android.view.View.OnClickListener;

class TextboxNewDeleteListener implements OnClickListener {
	final TextboxNew textboxNew;

	TextboxNewDeleteListener(TextboxNew textboxNew) {
		this.textboxNew = textboxNew;
	}

	public void onClick(View v) {
		this.textboxNew.delete();
	}
}
