/*
 * Calls undo on the touch view's paint view; when there is no paint view, the click does nothing.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.PaintView;
import com.calnolix.apps.base.widgets.PenClearSettingView.UndoClickListener;

class SlideManagerUndoListener implements UndoClickListener {
	final SlideManager manager;
	SlideManagerUndoListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick() {
		PaintView pv = manager.touchView.getPaintView();
		if (pv != null) {
			pv.undo();
		}
	}
}
