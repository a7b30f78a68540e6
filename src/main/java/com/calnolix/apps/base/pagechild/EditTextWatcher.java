package com.calnolix.apps.base.pagechild;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the text box's record in step with what is typed, so a save writes the current text.
 */
class EditTextWatcher implements TextWatcher {
	final TextboxNew textbox;

	EditTextWatcher(TextboxNew textbox) {
		this.textbox = textbox;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (textbox.mData != null) {
			textbox.mData.label = s.toString();
		}
	}
}
