package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PenClearSettingView.ClearAllClickListener;

class SlideManagerClearAllListener implements ClearAllClickListener {
	final SlideManager manager;
	SlideManagerClearAllListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick() {
		// Clearing reloads the current page. If mode 4 was active, it drops back to mode 0.
		manager.reloadCurrentPage();
		
		if (manager.drawMode == 4) {
			manager.setDrawMode(0);
		}
	}
}
