/*
 * Stores a picked pen color on the manager and applies it as the line color; a color of 0 becomes
 * opaque red.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PenSettingView.PenColorChangeListener;

class SlideManagerPenColorListener implements PenColorChangeListener {
	final SlideManager manager;
	SlideManagerPenColorListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onColorChange(int color) {
		if (color == 0) {
			color = 0xFFFF0000;
		}
		manager.penColor = color;
		manager.setLineColor(color);
	}
}
