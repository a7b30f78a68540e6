package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PaintView;
import com.calnolix.apps.base.widgets.PenClearSettingView.ClearAllClickListener;

class SlideManagerClearAllListener implements ClearAllClickListener {
	final SlideManager manager;
	SlideManagerClearAllListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick() {
		// Clearing reloads the current page. If the eraser mode was active, it drops back to mode 0.
		manager.reloadCurrentPage();
		
		if (manager.drawMode == PaintView.MODE_ERASER) {
			manager.setDrawMode(0);
		}
	}
}
