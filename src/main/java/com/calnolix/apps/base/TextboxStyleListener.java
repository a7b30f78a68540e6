/*
 * Reuses pen setting events to style one text box: a color change sets its text color and a width
 * change sets its text size. Nothing happens when the text box is null.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.pagechild.Textbox;
import com.calnolix.apps.base.widgets.PenSettingView.PenColorChangeListener;
import com.calnolix.apps.base.widgets.PenSettingView.PenWidthChangeListener;

class TextboxStyleListener implements PenColorChangeListener,
		PenWidthChangeListener {
	private Textbox textbox;

	TextboxStyleListener(Textbox textbox) {
		this.textbox = textbox;
	}

	@Override
	public void onColorChange(int color) {
		if (textbox != null) {
			textbox.setColor(color);
		}
	}

	@Override
	public void onWidthChange(int size) {
		if (textbox != null) {
			textbox.setTextSize(size);
		}
	}

}
