/*
 * Lists resource types as icon-and-title rows for ResourceTypeListFragment. getView binds each
 * ResourceTypeItem and stores it in the view's holder tag. onItemClick reads the item back from
 * that tag and opens the list for its type through enterResourceList. Data loading is delegated to
 * the fragment's loadResourceTypes.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.apps.weike.wawaweike.R;

class ResourceTypeAdapter extends AdapterViewHelper {

	final ResourceTypeListFragment fragment;

	ResourceTypeAdapter(ResourceTypeListFragment fragment, Context context,
			AdapterView<?> adapterView, int resource) {
		super(context, adapterView, resource);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);

		ResourceTypeListFragment.ResourceTypeItem item = (ResourceTypeListFragment.ResourceTypeItem) getDataAdapter()
				.getItem(position);
		if (item != null) {
			// This reuses the holder left on a recycled view; the tag written below is what
			// onItemClick later reads.
			ViewHolder<ResourceTypeListFragment.ResourceTypeItem> holder = (ViewHolder<ResourceTypeListFragment.ResourceTypeItem>) convertView
					.getTag();
			if (holder == null) {
				holder = new ViewHolder<ResourceTypeListFragment.ResourceTypeItem>();
			}
			holder.data = item;

			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.imageView);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.textView);
			iconView.setImageResource(item.iconId);
			titleView.setText(item.title);

			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void loadData() {
		fragment.loadResourceTypes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This relies on the tag written in getView, so a row never bound with a non-null item has
		// no holder and a click on it does nothing.
		ViewHolder<ResourceTypeListFragment.ResourceTypeItem> holder = (ViewHolder<ResourceTypeListFragment.ResourceTypeItem>) view
				.getTag();

		if (holder != null && holder.data != null) {
			final ResourceTypeListFragment.ResourceTypeItem typeItem = holder.data;
			if (typeItem != null) {
				fragment.enterResourceList(typeItem.type);
			}
		}
	}
}
