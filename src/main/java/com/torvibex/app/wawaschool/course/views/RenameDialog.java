/*
 * Dialog that asks for a name, fills in the old one, and reports the trimmed new name through
 * ConfirmCallback from RenameConfirmListener. Views are looked up in onCreate, so the fields the
 * listeners read exist only after creation; showForCopy shows the same dialog with copy titles.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class RenameDialog extends Dialog {
	
	Context mContext = null;
	
	EditText mNameEdit = null;
	
	private View mCancelBtn = null;
	private View mConfirmBtn = null;
	
	/**
	 * May be null, in which case confirming only closes the dialog.
	 */
	ConfirmCallback mConfirmCallback = null;
	
	private String mOldName = null;
	
	private TextView mDialogTitle = null;
	private TextView mEditTitle = null;
	
	public interface ConfirmCallback {
		public void onConfirm(Dialog dialog, String newName);
	}
	
	public RenameDialog(Context context, String oldName, ConfirmCallback callback) {
		super(context, R.style.Theme_PageDialog);
		mContext = context;
		mConfirmCallback = callback;
		mOldName = oldName;
	}
	
	/**
	 * Each title and button is null-checked, so a layout without one of them just skips that step.
	 */
	private void setupViews() {
		mNameEdit = (EditText)findViewById(R.id.name_edit);
		mCancelBtn = findViewById(R.id.cancel_btn);
		mConfirmBtn = findViewById(R.id.confirm_btn);
		mDialogTitle = (TextView) findViewById(R.id.view_title);
		mEditTitle = (TextView) findViewById(R.id.edit_title);
		if (mDialogTitle != null) {
			mDialogTitle.setText(R.string.rename);
		}
		if (mEditTitle != null) {
			mEditTitle.setText(R.string.course_name);
		}
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new RenameCancelListener(this));
		}
		if (mConfirmBtn != null) {
			mConfirmBtn.setOnClickListener(new RenameConfirmListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the new folder layout; setupViews then sets rename titles over it.
		setContentView(R.layout.newfolder_view);
		setupViews();
		mNameEdit.setText(mOldName);
		// Puts the cursor after the old name, so for "lesson" it lands at position 6.
		if (!TextUtils.isEmpty(mOldName)) {
			mNameEdit.setSelection(mOldName.length());
		}
	}

	public void showForCopy() {
		// show() comes first because the title views are found only once onCreate has run; the
		// copy texts then replace the rename ones.
		super.show();
		mDialogTitle.setText(R.string.copy);
		mEditTitle.setText(R.string.file_exist_copy);
	}
}
