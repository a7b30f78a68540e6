/*
 * When a PDF is chosen, opens that file in the manager with the true flag and then dismisses the
 * manager's import dialog.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.widgets.ImportDialog.PdfSelectListener;

class SlideManagerPdfSelectListener implements PdfSelectListener {
	final SlideManager manager;
	SlideManagerPdfSelectListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onPdfSelected(String path) {
		manager.openFile(path, true);
		manager.importDialog.dismiss();
	}
}
