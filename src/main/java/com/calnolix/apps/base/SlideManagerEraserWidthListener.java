package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PaintView;
import com.calnolix.apps.base.widgets.PenClearSettingView.EraserWidthChangeListener;

class SlideManagerEraserWidthListener implements EraserWidthChangeListener {
	final SlideManager manager;
	SlideManagerEraserWidthListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onWidthChange(int width) {
		// Non-positive widths become 6. Changing the eraser width also switches to the eraser mode.
		if (width <= 0) {
			width = 6;
		}
		manager.eraserWidth = width;
		manager.setEraserWidth(manager.eraserWidth);
		manager.setDrawMode(PaintView.MODE_ERASER);
	}
}
