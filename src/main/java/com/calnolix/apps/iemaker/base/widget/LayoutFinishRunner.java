/*
 * Runnable that reports the TouchView's current width and height to its layout-finish listener
 * when it runs, if such a listener is set.
 */
package com.calnolix.apps.iemaker.base.widget;

class LayoutFinishRunner implements Runnable {

	final TouchView view;

	LayoutFinishRunner(TouchView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.mLayoutFinishListener != null) {
			view.mLayoutFinishListener.onLayoutFinish(view.getWidth(),
					view.getHeight());
		}
	}

}
