/*
 * Dialog that shows a list of strings as single-choice items with one checked at the start, and
 * reports the choice through ConfirmCallback when it is confirmed. The list, the string array and
 * the callback are package fields that SingleChoiceConfirmListener reads once setupViews has run
 * in onCreate.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;

public class SingleChoiceDialog extends Dialog {
	
	private Context mContext = null;
	
	ConfirmCallback mConfirmCallback = null;
	
	private View mCancelBtn = null;
	private View mConfirmBtn = null;
	
	ListView mListView = null;
	
	private String mTitle = null;
	
	/**
	 * Index into mStringArray that is checked when the list is first built.
	 */
	private int mCurrentSelect = 0;
	
	/**
	 * Backs both the adapter and the confirm lookup, so a checked list position maps straight to
	 * its string.
	 */
	ArrayList<String> mStringArray = null;
	
	public interface ConfirmCallback {
		public void onConfirm(Dialog dialog, int selected, String selectedStr);
	}
	
	public SingleChoiceDialog(Context context, String title, ArrayList<String> stringArray, 
			int currentSelect, ConfirmCallback confirmCallback) {
		super(context, R.style.Theme_PageDialog);
		mContext = context;
		mTitle = title;
		mStringArray = stringArray;
		mCurrentSelect = currentSelect;
		mConfirmCallback = confirmCallback;
	}
	
	private void setupViews() {
		mCancelBtn = findViewById(R.id.cancel_btn);
		mConfirmBtn = findViewById(R.id.confirm_btn);
		mListView = (ListView)findViewById(R.id.listview);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(mTitle);
		
		// A null or empty array leaves the list without an adapter or choice mode, so confirm
		// finds no checked item and sends no callback.
		if (mListView != null && mStringArray != null && mStringArray.size() > 0) {
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.single_choice_item2, mStringArray);
			mListView.setAdapter(adapter);
			
			// Items take no focus, so clicks go to the list and move the single checked item.
			mListView.setItemsCanFocus(false);
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			// Marks the starting choice; for example, currentSelect 2 checks the third string.
			mListView.setItemChecked(mCurrentSelect, true);
		}
		
		if (mCancelBtn != null) {
			mCancelBtn.setOnClickListener(new SingleChoiceCancelListener(this));
		}
		if (mConfirmBtn != null) {
			mConfirmBtn.setOnClickListener(new SingleChoiceConfirmListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlechoice_view);
		setupViews();
	}
	
}
