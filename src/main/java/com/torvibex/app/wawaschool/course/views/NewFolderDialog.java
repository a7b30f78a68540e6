/*
 * A themed dialog for naming a new folder: it stores the ConfirmCallback passed in, and onCreate
 * inflates newfolder_view and wires its cancel and confirm buttons to listener objects given this
 * dialog.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galtalin.apps.weike.wawaweike.R;

public class NewFolderDialog  extends Dialog {
	Context mContext = null;
	ConfirmCallback mConfirmCallback = null;
	EditText mNameEdit = null;
	private View mCancelBtn = null;
	private View mConfirmBtn = null;

	public interface ConfirmCallback {
		void onConfirm(Dialog dialog, String name);
	}

	public NewFolderDialog(Context context, ConfirmCallback confirmCallback) {
		super(context, R.style.Theme_PageDialog);
		mContext = context;
		mConfirmCallback = confirmCallback;
	}

	/**
	 * Must run after setContentView, or the lookups find nothing; a button missing from the layout
	 * is left without a listener.
	 */
	private void setupViews() {
		mNameEdit = (EditText) findViewById(R.id.name_edit);
		mCancelBtn = findViewById(R.id.cancel_btn);
		mConfirmBtn = findViewById(R.id.confirm_btn);
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new NewFolderCancelListener(this));
		}

		if (mConfirmBtn != null) {
			mConfirmBtn.setOnClickListener(new NewFolderConfirmListener(this));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newfolder_view);
		setupViews();
	}
}
