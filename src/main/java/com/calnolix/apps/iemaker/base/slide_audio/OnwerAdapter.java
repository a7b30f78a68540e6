package com.calnolix.apps.iemaker.base.slide_audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

/**
 * The owners of the show-notes dialog: each a check box with the owner's name and note icon.
 */
class OnwerAdapter extends BaseAdapter {
	final AudioRecorderSelectShowSettings dialog;

	OnwerAdapter(AudioRecorderSelectShowSettings dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.mOnwers != null ? dialog.mOnwers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dialog.mOnwers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView
				: new CheckBox(parent.getContext());
		OnwerItem item = dialog.mOnwers.get(position);
		box.setText(item.name);
		box.setChecked(item.checked);
		// the grid item takes the click, not the box
		box.setClickable(false);
		box.setFocusable(false);
		if (dialog.mRecorderIcons != null && item.color >= 0 && item.color < dialog.mRecorderIcons.length) {
			box.setCompoundDrawablesWithIntrinsicBounds(0, dialog.mRecorderIcons[item.color], 0, 0);
		}
		return box;
	}
}
