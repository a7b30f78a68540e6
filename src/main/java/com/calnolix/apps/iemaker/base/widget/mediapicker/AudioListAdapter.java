/*
 * Feeds the dialog's audio list to a list view, reading the dialog's list on every call so that
 * new contents appear after a data-set notification; a null list counts as empty, and each row is
 * a plain text view showing the entry's title.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolix.apps.resources2.ColorResources;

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
		// A recycled row is reused as it is, and the color, size, height and gravity are only set
		// when a new text view has to be created.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(dialog.mContext);
			view.setTextColor(dialog.mContext.getResources().getColor(ColorResources.text_normal));
			view.setTextSize(16);
			// The 40 is scaled by the dialog's density, so at a density of 2.0 each row is at
			// least 80 pixels tall.
			view.setMinHeight((int) (40 * dialog.mDensity));
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		if (dialog.mAudioList != null) {
			String name = dialog.mAudioList.get(position).title;
			view.setText(name);
		}
		return view;
	}
}
