/*
 * Supplies the share popup's rows from the owner's shareItems list, each row showing an item's
 * label and icon. The count is zero while the list is null.
 */
package com.calnolix.apps.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ShareItemAdapter extends BaseAdapter {
	final SharePopupView owner;

	ShareItemAdapter(SharePopupView outer) {
		owner = outer;
	}

	@Override
	public int getCount() {
		return (owner.shareItems == null) ? 0 : owner.shareItems.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed, and the click listener relies on the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated fresh on every call without reusing convertView, and the position is
		// taken to be inside shareItems.
		View view = LayoutInflater.from(owner.context).inflate(
				ShareLayoutRes.share_item, null);
		TextView tv = (TextView) view
				.findViewById(ShareViewIds.textView1);
		ImageView iv = (ImageView) view
				.findViewById(ShareViewIds.imageView1);
		tv.setText(owner.shareItems.get(position).getLabel());
		iv.setImageResource(owner.shareItems.get(position).getIconId());
		return view;
	}
}
