/*
 * Binds a grid of square picture thumbnails and toggles their selection. getView sizes each cell
 * to itemSize, loads the image from the item's path, and shows a selected or unselected flag and
 * an overlaid file name. onItemClick flips the tapped item's selected state in the fragment's
 * resourceInfos, capping selections at six. It then pushes the list back to the thumbnail grid and
 * asks the fragment to reload its selected-picture info.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.common.image.ImageLoader;

class ResourcePicAdapter extends AdapterViewHelper {

	private final int itemSize;

	final ResourcePicFragment fragment;

	ResourcePicAdapter(ResourcePicFragment fragment, Context context,
			AdapterView<?> adapterView, int resource, int itemSize) {
		super(context, adapterView, resource);
		this.fragment = fragment;
		this.itemSize = itemSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// Square layout params are set on every bound view, so each cell is itemSize by itemSize
		// whatever the inflated layout declares.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize,
				itemSize));

		ResourceInfo resourceInfo = (ResourceInfo) getDataAdapter().getItem(
				position);
		if (resourceInfo != null) {
			ViewHolder<ResourceInfo> holder = (ViewHolder<ResourceInfo>) convertView
					.getTag();
			// A recycled view already carries its holder from an earlier bind, so only fresh views
			// get a new one, which is stored on the tag at the end.
			if (holder == null) {
				holder = new ViewHolder<ResourceInfo>();
			}
			holder.data = resourceInfo;

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.image);
			ImageView imageFlagView = (ImageView) convertView
					.findViewById(R.id.flag);
			ImageLoader.loadImage(resourceInfo.getFilePath(), imageView,
					R.drawable.ic_launcher);
			imageFlagView.setImageResource(resourceInfo.isSelected() ? R.drawable.select
					: R.drawable.unselect);

			TextView nameView = (TextView) convertView
					.findViewById(R.id.name);
			nameView.setVisibility(View.VISIBLE);
			nameView.setBackgroundColor(Color.parseColor("#77000000"));
			nameView.setTextColor(Color.WHITE);
			nameView.setSingleLine();
			nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			nameView.setGravity(Gravity.CENTER_VERTICAL);
			int padding = fragment.getResources().getDimensionPixelSize(R.dimen.min_padding);
			nameView.setPadding(padding, padding, padding, padding);
			// The name text is only set when both the path and the file name taken from it are
			// non-empty.
			if (!TextUtils.isEmpty(resourceInfo.getFilePath())) {
				String filename = FileUtils.getFileName(resourceInfo.getFilePath());
				if (!TextUtils.isEmpty(filename)) {
					nameView.setText(FileUtils.getDisplayName(filename));
				}
			}

			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This indexes fragment.resourceInfos directly; a position at or past its size skips the
		// toggle but still refreshes the grid.
		if (null != fragment.resourceInfos
				&& fragment.resourceInfos.size() > 0) {
			if (position < fragment.resourceInfos.size()) {
				final ResourceInfo itemInfo = fragment.resourceInfos
						.get(position);
				if (itemInfo != null) {
					// Only selecting is capped, and deselecting is always allowed. With six
					// already selected, tapping an unselected item shows the max-count toast and
					// returns. With five selected, the tap makes six.
					if (!itemInfo.isSelected()) {
						int count = fragment.getSelectedDataCount();
						if (count > 0) {
							if (count >= 6) {
								ToastUtils
										.showShortToastRes(
												fragment.getActivity(),
												fragment.getString(
														R.string.n_select_max_count,
														6));
								return;
							}
						}
					}
					itemInfo.setSelected(!itemInfo.isSelected());
				}
			}
			// Setting the data again redraws every flag from the updated selected states.
			fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag)
					.setData(fragment.resourceInfos);
			fragment.loadSelectPicInfos();
		}
	}
}
