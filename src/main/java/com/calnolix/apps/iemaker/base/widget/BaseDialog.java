/*
 * Builds a title-less message dialog from one layout whose two buttons start hidden. setMessage
 * and the two button setters each return the dialog, so calls can chain. A button setter stores
 * its listener in a field and gives the button a click object that holds this dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

/**
 * A message dialog with up to two buttons; a button shows only once it is set, and each closes
 * the dialog after its listener ran.
 */
public class BaseDialog extends Dialog {

	DialogInterface.OnClickListener mPositiveButtonListener = null;
	DialogInterface.OnClickListener mNegativeButtonListener = null;

	public BaseDialog(Context context) {
		super(context);
		// The no-title feature has to be requested before setContentView, which comes next;
		// Android rejects it once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.dialog_view);
		// Both buttons stay hidden until a setter shows them, so a dialog with no setter call has
		// no buttons at all.
		findViewById(ViewIds.positive_btn).setVisibility(View.GONE);
		findViewById(ViewIds.negative_btn).setVisibility(View.GONE);
	}

	public BaseDialog setMessage(String message) {
		((TextView) findViewById(ViewIds.msg)).setText(message);
		return this;
	}

	/**
	 * textId is a string resource id; calling this again replaces the stored listener and gives
	 * the button a new click object.
	 */
	public BaseDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		mPositiveButtonListener = listener;
		Button button = (Button) findViewById(ViewIds.positive_btn);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new PositiveButtonListener(this));
		return this;
	}

	public BaseDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		mNegativeButtonListener = listener;
		Button button = (Button) findViewById(ViewIds.negative_btn);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new NegativeClickListener(this));
		return this;
	}
}
