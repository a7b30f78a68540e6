/*
 * Receives import-completion messages on the looper of the thread that created it and turns a what
 * value of 0 into onImportFinish with the message's SlideFileItem.
 */
package com.calnolix.apps.base.widgets;

import android.os.Handler;
import android.os.Message;

import com.calnolix.apps.base.SlideFileItem;

class ImportFinishHandler extends Handler {
	final ImportDialog importDialog;

	ImportFinishHandler(ImportDialog dialog) {
		importDialog = dialog;
	}

	public void handleMessage(Message message) {
		switch (message.what) {

		case 0:
			importDialog.onImportFinish((SlideFileItem) message.obj);
			break;
		}

		// Any other what value passes straight to the base handler.
		super.handleMessage(message);
		return;
	}
}
