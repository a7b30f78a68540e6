/*
 * Builds a message dialog with no title from a layout that holds a message view and three buttons,
 * all hidden at first. Each button setter stores the caller's listener in a field, wires its
 * button to a click object and returns the dialog, so calls can be chained.
 */
package com.calnolix.apps.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;

/**
 * A message dialog with up to three buttons. A button shows only once it is set; each reports to
 * its listener, if any, with its own id and then closes the dialog.
 */
public class BaseDialog extends Dialog {
	DialogInterface.OnClickListener mPositiveButtonListener;
	DialogInterface.OnClickListener mNegativeButtonListener;
	DialogInterface.OnClickListener mNeutralButtonListener;

	public BaseDialog(Context context) {
		super(context);
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.slide_dialog_view);
		// The layout must contain all three button ids; if one is missing, findViewById returns
		// null and the constructor fails.
		findViewById(IdRes.positive_btn).setVisibility(View.GONE);
		findViewById(IdRes.negative_btn).setVisibility(View.GONE);
		findViewById(IdRes.neutral_btn).setVisibility(View.GONE);
	}

	public BaseDialog setMessage(int textId) {
		((TextView) findViewById(IdRes.msg)).setText(textId);
		return this;
	}

	public BaseDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		mPositiveButtonListener = listener;
		showButton(IdRes.positive_btn, textId, new BaseDialogPositiveClickListener(this));
		return this;
	}

	public BaseDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		mNegativeButtonListener = listener;
		showButton(IdRes.negative_btn, textId, new BaseDialogNegativeClickListener(this));
		return this;
	}

	public BaseDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		mNeutralButtonListener = listener;
		showButton(IdRes.neutral_btn, textId, new BaseDialogNeutralClickListener(this));
		return this;
	}

	/**
	 * Calling a setter again updates the same button and replaces its text and click object.
	 */
	private void showButton(int id, int textId, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}
}
