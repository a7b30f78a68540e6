/*
 * Dialog for choosing whose audio notes are visible. onCreate copies the manager's owners into
 * OnwerItem entries, fills the grid and syncs the select-all box; tapping items or the box changes
 * only these copies. Confirm writes the changed show flags back to the manager's owners by
 * position, and refreshes visibility only if something changed. Both cancel and confirm dismiss
 * the dialog.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.ArrayResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorderSelectShowSettings extends Dialog implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	CheckBox mSelectAllBox;
	/**
	 * Set just before toCheckAllBox changes the select-all box itself, so onCheckedChanged does
	 * not push that state onto every item. onCheckedChanged clears it again.
	 */
	boolean mCheckFromItem = false;
	GridView mGridView;
	int[] mRecorderIcons;
	OnwerAdapter mAdapter;
	List<OnwerItem> mOnwers;
	AudioRecordManager mAudioRecordManager = null;
    private AudioRecorderSelectShowSettings(Context context, int theme, AudioRecordManager audioRecordManager) {
        super(context, theme);
        mAudioRecordManager = audioRecordManager;
    }
	public AudioRecorderSelectShowSettings(Context context, AudioRecordManager audioRecordManager) {
		super(context, StyleResources.normal_dialog);
		mAudioRecordManager = audioRecordManager;
	}

	private int getSelectShowCount() {
		int count = 0;
		if (mOnwers != null && mOnwers.size() > 0) {
			for (OnwerItem onwer : mOnwers)
				if (onwer.checked)
					++count;
		}
		return count;
	}

	/**
	 * Leaves mOnwers null when the manager has no owners. getSelectShowCount, onCheckedChanged and
	 * onClick treat that as empty.
	 */
	private void initOnwers() {
		if (mAudioRecordManager != null && mAudioRecordManager.getOnwers() != null && mAudioRecordManager.getOnwers().size() > 0) {
			mOnwers = new ArrayList<OnwerItem>();
			for (AudioRecorderOnwer onwer : mAudioRecordManager.getOnwers()) {
				OnwerItem item = new OnwerItem(this,onwer.mIsShow);
				item.checked = onwer.mIsShow;
				item.memId = onwer.memId;
				item.name = onwer.name;
				item.color = onwer.color;
				mOnwers.add(item);
			}
		}
	}

	/**
	 * Calls setChecked only when the box state must change. Because the listener fires only on a
	 * change, the flag set here is always consumed by onCheckedChanged.
	 */
	private void toCheckAllBox() {
		if (mOnwers != null) {
			if (getSelectShowCount() == mOnwers.size()) {
				if (!mSelectAllBox.isChecked()) {
					mCheckFromItem = true;
					mSelectAllBox.setChecked(true);
				}
			} else {
				if (mSelectAllBox.isChecked()) {
					mCheckFromItem = true;
					mSelectAllBox.setChecked(false);
				}
			}
		} else {
			mSelectAllBox.setChecked(false);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(mOnwers != null && mOnwers.size() > 0 && !mCheckFromItem){
			for(OnwerItem onwer : mOnwers){
				onwer.checked = isChecked;
			}
			mAdapter.notifyDataSetChanged();
		}
		mCheckFromItem = false;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == ViewIds.confirm){
			if(mOnwers != null && mOnwers.size() > 0){
				boolean needRefresh = false;
				for(int i = 0;i<mOnwers.size();++i){
					// Position i in the copies matches position i in the manager's list as built
					// by initOnwers, so that order must not change while the dialog is open.
					if(mOnwers.get(i).mIsShow != mOnwers.get(i).checked){
						needRefresh = true;
						mAudioRecordManager.getOnwers().get(i).mIsShow = mOnwers.get(i).checked;
					}
				}
				if(needRefresh){
					mAudioRecordManager.refreshVisibility();
				}
			}
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initOnwers();
		mRecorderIcons = BaseUtils.getResourceIds(getContext(), ArrayResources.recorder_icons);
		setContentView(LayoutIds.audio_recorder_select_show_settings);
		mGridView = (GridView) findViewById(ViewIds.gridview);
		mGridView.setOnItemClickListener(this);
		mAdapter = new OnwerAdapter(this);
		mGridView.setAdapter(mAdapter);
		mSelectAllBox = (CheckBox) findViewById(ViewIds.check_all);
		mSelectAllBox.setOnCheckedChangeListener(this);
		toCheckAllBox();
		findViewById(ViewIds.cancel).setOnClickListener(this);
		findViewById(ViewIds.confirm).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mOnwers.get(position).checked = !mOnwers.get(position).checked;
		toCheckAllBox();
		mAdapter.notifyDataSetChanged();
	}
}
