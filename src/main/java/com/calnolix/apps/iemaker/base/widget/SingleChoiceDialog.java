/*
 * A themed dialog that shows a title and a single-choice list of strings, with one row checked in
 * advance, and hands its cancel and confirm buttons to listener objects that are given this
 * dialog. The constructor only stores its arguments, and views are looked up later in onCreate,
 * once the layout has been set. The package-private callback, list and string fields can be
 * reached by classes in the same package, such as those listeners.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;

public class SingleChoiceDialog extends Dialog {
	private Context mContext = null;
	ConfirmCallback mConfirmCallback = null;
	private View mCancelBtn = null;
	private View mConfirmBtn = null;
	ListView mListView = null;
	private String mTitle = null;
	private int mCurrentSelect = 0;
	ArrayList<String> mStringArray = null;
	public SingleChoiceDialog( Context ctx, String title, 
			ArrayList<String> array, int currentSelect, 
			ConfirmCallback callback) {
		super(ctx, StyleResources.Theme_PageDialog);
		mContext = ctx;
		mTitle = title;
		mStringArray = array;
		mCurrentSelect = currentSelect;
		mConfirmCallback = callback;
	}

	private void setupViews() {
		mCancelBtn = findViewById(ViewIds.cancel_btn);
		mConfirmBtn = findViewById(ViewIds.confirm_btn);

		mListView = (ListView)findViewById(ViewIds.listview);
		((TextView)findViewById(ViewIds.title)).setText(mTitle);
		
		// The list is filled only when the layout has a list view and there is at least one
		// string, so a null or empty array leaves an empty list with nothing checked.
		if (mListView != null && (mStringArray != null) && mStringArray.size() > 0) {
			mListView.setAdapter(new ArrayAdapter<String>(mContext, LayoutIds.base_single_choice_item, mStringArray));
			mListView.setItemsCanFocus(false);
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// The row at the given index is checked, so a currentSelect of 2 marks the third
			// string.
			mListView.setItemChecked(mCurrentSelect, true);
		}
		
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new SingleChoiceCancelListener(this));
		}
		if (mConfirmBtn != null) {
			mConfirmBtn.setOnClickListener(new SingleChoiceConfirmListener(this));
		}
	}
	
	public interface ConfirmCallback {
		public void onConfirm(Dialog dialog, int which, String text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setContentView must come first, because findViewById finds nothing before the layout
		// exists, and every view would then be null.
		setContentView(LayoutIds.base_singlechoice_view);
		
		setupViews();
	}
}
