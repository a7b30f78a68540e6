/*
 * Stores a picked pen width on the manager and applies it as the line width; zero or negative
 * widths become 6.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PenSettingView.PenWidthChangeListener;

class SlideManagerPenWidthListener implements PenWidthChangeListener {
	final SlideManager manager;
	SlideManagerPenWidthListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onWidthChange(int width) {
		if (width <= 0) {
			width = 6;
		}
		manager.penWidth = width;
		manager.setLineWidth(manager.penWidth);
	}
}
