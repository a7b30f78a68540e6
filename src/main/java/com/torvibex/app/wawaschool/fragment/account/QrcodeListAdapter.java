/*
 * Binds the fragment's qrcodeItemList to list rows, reading the list on each call so a null list
 * shows as empty. The first three rows get an underlined help link that opens the matching QR code
 * entry.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class QrcodeListAdapter extends BaseAdapter {
	final QrcodeListFragment fragment;
	
	QrcodeListAdapter(QrcodeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.qrcodeItemList == null ? 0 : fragment.qrcodeItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and a zero ID for every row, so callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.qrcode_list_item, parent, false);
		}
		
		ImageView thumbnailView = (ImageView) convertView.findViewById(R.id.qrcode_list_thumbnail);
		TextView titleView = (TextView) convertView.findViewById(R.id.qrcode_list_title);
		TextView infoView = (TextView) convertView.findViewById(R.id.qrcode_list_info);
				
		TextView helpView = (TextView) convertView.findViewById(R.id.qrcode_list_help);
		// Positions 0 to 2 show the help link. Later rows use GONE, which removes the link's space
		// from the row.
		if (position < 3) {
			helpView.setVisibility(View.VISIBLE);						

			helpView.getPaint().setFlags(helpView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} else {
			helpView.setVisibility(View.GONE);
		}
		
		if (fragment.qrcodeItemList != null && position < fragment.qrcodeItemList.size()) {
			QrcodeItem qrcodeItem = fragment.qrcodeItemList.get(position);
			if (qrcodeItem != null) {
				thumbnailView.setImageResource(qrcodeItem.iconResId);
				titleView.setText(qrcodeItem.title);
				infoView.setText(qrcodeItem.info);
			}
		}
		
		// A new listener is set on every call, so a recycled row's link always opens its current
		// position.
		helpView.setOnClickListener(new QrcodeHelpClickListener(this, position));

		return convertView;
	}

}
