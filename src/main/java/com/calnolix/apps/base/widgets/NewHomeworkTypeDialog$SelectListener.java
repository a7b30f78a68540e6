package com.calnolix.apps.base.widgets;

import android.app.Dialog;

/**
 * Receives the selected type and the dialog that produced it.
 */
public interface NewHomeworkTypeDialog$SelectListener {
	void onClick(int type, Dialog dlg);
}
