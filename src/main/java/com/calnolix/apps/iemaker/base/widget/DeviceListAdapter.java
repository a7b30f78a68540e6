/*
 * Lists the ShareSession entries of a SmartHubSelectDialog as single-choice rows. Every call reads
 * the dialog's mDeviceList afresh, so the rows reflect whatever list the dialog holds now. Each
 * row shows the connection name and is checked when its session is connected.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.calnolix.apps.resources2.LayoutIds;

class DeviceListAdapter extends BaseAdapter {

	final SmartHubSelectDialog dialog;

	DeviceListAdapter(SmartHubSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null device list counts as empty, so the list view shows no rows instead of reading a
		// missing list.
		return (dialog.mDeviceList != null) ? dialog.mDeviceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dialog.mDeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = null;
		if (convertView == null) {
			// The context is cast to Activity to get an inflater, so the dialog's mContext must be
			// an Activity.
			convertView = ((Activity) dialog.mContext).getLayoutInflater().inflate(
					LayoutIds.base_single_choice_item, null);
			tv = (CheckedTextView) convertView;
		} else {
			tv = (CheckedTextView) convertView;
		}

		ShareSession session = dialog.mDeviceList.get(position);
		String name = session.connection.getName();
		// Drops the text from the last underscore on, so "TV_ab12" shows as "TV". A name with no
		// underscore, or whose only underscore is its first character, is shown whole because pos
		// is not above 0.
		int pos = name.lastIndexOf("_");
		name = name.substring(0, (pos > 0) ? pos : name.length());
		tv.setText(name);
		if (session.connected) {
			tv.setChecked(true);
			// The check mark and an opaque text colour mark connected sessions; disconnected rows
			// get the other colour and no check.
			tv.setTextColor(0xFF309569);
		} else {
			tv.setChecked(false);
			tv.setTextColor(0xFF646464);
		}
		return convertView;
	}

}
