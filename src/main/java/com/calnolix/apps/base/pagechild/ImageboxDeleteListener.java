/*
 * Click handler that passes every click on its view to the image box's delete method.
 */
package com.calnolix.apps.base.pagechild;

import android.view.View;
import android.view.View.OnClickListener;

class ImageboxDeleteListener implements OnClickListener {
	final Imagebox imagebox;

	ImageboxDeleteListener(Imagebox imagebox) {
		this.imagebox = imagebox;
	}

	public void onClick(View v) {
		this.imagebox.delete();
	}
}
