/*
 * Feeds the owning fragment's basicInfoList into a list view, one row per entry. The list is read
 * again on every call, so changes show once the adapter is refreshed.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class BasicInfoAdapter extends BaseAdapter {
	final BasicInfoFragment fragment;
	
	private LayoutInflater inflater;
	
	public BasicInfoAdapter(BasicInfoFragment fragment, Context context) {
		this.fragment = fragment;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return fragment.basicInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BasicInfoItem, so callers wanting the item must
		// read basicInfoList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are. Hint visibility is reset on every call, but
			// the text and flag are reset only when the item is non-null.
			convertView = inflater.inflate(R.layout.userinfo_basic_info_item, null);
		}
		
		TextView nameText = (TextView)convertView.findViewById(R.id.basic_info_name_txt);
		TextView flagText = (TextView)convertView.findViewById(R.id.basic_info_flag_txt);
		TextView hintText = (TextView)convertView.findViewById(R.id.basic_info_hint_txt);
		TextView infoText = (TextView)convertView.findViewById(R.id.basic_info_info_txt);
		
		// Only the third row (position 2) shows the hint. Every other row hides it with INVISIBLE,
		// so the hint's space in the layout is kept.
		hintText.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
		
		if (fragment.basicInfoList != null && fragment.basicInfoList.size() > 0) {
			BasicInfoItem basicInfoItem = fragment.basicInfoList.get(position);
			if (basicInfoItem != null) {
				nameText.setText(basicInfoItem.nameResId);
				infoText.setText(basicInfoItem.value);
				
				flagText.setVisibility(basicInfoItem.flagHidden ? View.INVISIBLE : View.VISIBLE);
			}
		}

		return convertView;
	}
	
}
