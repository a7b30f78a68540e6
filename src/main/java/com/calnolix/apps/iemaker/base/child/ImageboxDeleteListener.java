/*
 * Click handler that forwards any click on its view to the Imagebox's own delete method.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.View;

class ImageboxDeleteListener implements View.OnClickListener {

	final Imagebox imagebox;
	
	ImageboxDeleteListener(Imagebox box) {
		
		imagebox = box;
	}

	@Override
	public void onClick(View v) {
		
		imagebox.delete();
	}
}
