/*
 * Toggles the selection of a tapped device in a SmartHubSelectDialog list, leaving at most one
 * session flagged connected, and refreshes the adapter so the rows redraw.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.AdapterView;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;

class SmartHubItemClickListener implements AdapterView.OnItemClickListener {

	final SmartHubSelectDialog dialog;

	SmartHubItemClickListener(SmartHubSelectDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShareSession session = dialog.mDeviceList.get(position);
		// The old flag is read before the loop clears every flag. Tapping the row that was already
		// connected therefore leaves no row selected, and tapping any other row selects only that
		// row.
		boolean connected = session.getConnected();
		for(int i=0; i<dialog.mDeviceList.size(); i++){
			dialog.mDeviceList.get(i).connected = false;
		}

		session.connected = !connected;
		dialog.mAdapter.notifyDataSetChanged();

	}

}
