/*
 * Feeds the dialog's audio list into a list view, one text row per item. Every call reads the
 * dialog's mAudioList afresh, so the rows follow whatever list the dialog holds at that moment,
 * and a null list shows as zero rows.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolix.apps.resources.ResColors;

/**
 * One text row per audio file of the dialog, showing its title.
 */
class AudioListAdapter extends BaseAdapter {
	final AudioPickDialog dialog;

	AudioListAdapter(AudioPickDialog dialog) {
		this.dialog = dialog;
	}

	public int getCount() {
		return dialog.mAudioList == null ? 0 : dialog.mAudioList.size();
	}

	public Object getItem(int position) {
		return dialog.mAudioList == null ? null : dialog.mAudioList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps its styling, so only a new row is styled and later calls
		// just replace the text.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(dialog.mContext);
			view.setTextColor(dialog.mContext.getResources().getColor(ResColors.text_normal));
			view.setTextSize(16);
			// Minimum height is 40 density-independent pixels; for example, density 2.0 gives 80
			// px.
			view.setMinHeight((int) (40 * dialog.mDensity));
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		if (dialog.mAudioList != null) {
			view.setText(dialog.mAudioList.get(position).title);
		}
		return view;
	}
}
