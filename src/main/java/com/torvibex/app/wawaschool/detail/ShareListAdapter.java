/*
 * List adapter with one row per entry in the EnjoyMind helper's detail.ItemList. Each row shows
 * the sharer's icon, name and formatted date, optional content, and a thumbnail of the item's
 * first attachment; the title view is always hidden. Each row also connects an underlined share
 * button to ShareClickListener and its thumbnail to ShareThumbClickListener. The thumbnail
 * listener loads the item's first attachment with the row's progress view and position.
 */
package com.torvibex.app.wawaschool.detail;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ShareItem;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class ShareListAdapter extends BaseAdapter {
	/**
	 * Provides the inflater, image loader, parsed detail and share listener that every row reads.
	 */
	final EnjoyMindDetailHelper helper;
	
	ShareListAdapter(EnjoyMindDetailHelper helper_) {
		helper = helper_;
	}
	
	@Override
	public int getCount() {
		// Requires helper.detail and its ItemList to be set before the adapter is attached; an
		// empty list gives zero rows.
		return helper.detail.ItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Uses the share-specific row layout. A recycled view is rebound below field by field.
			view = helper.inflater.inflate(R.layout.detail_item_share, parent, false);
		}
		// The item is taken by position. Both click listeners capture it so that later taps act on
		// this row's data.
		final ShareItem item = helper.detail.ItemList.get(position);
		ImageView logoView = ((ImageView)view.findViewById(R.id.logo_img));
		if (logoView != null) {
			helper.imageLoader.displayUserIcon(FileUrlUtils.toFileUrl(item.HeaderPic), logoView);
		}
		TextView nameView = ((TextView)view.findViewById(R.id.user_name));
		if (nameView != null) {
			nameView.setText(item.FromName);
		}
		TextView dateView = ((TextView)view.findViewById(R.id.date));
		if (dateView != null) {
			// Converts a server timestamp such as "2015-03-02T10:20:30" to "2015-03-02 10:20:30"
			// before parsing. An unparseable date leaves the old text in place.
			Date date = DateUtils.parseDate(item.Date.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				dateView.setText(DateUtils.formatDateTime(date));
			}
		}
		
		TextView shareButton = ((TextView)view.findViewById(R.id.share_btn));
		// Adds the underline flag with OR so that the paint's existing flags are kept.
		shareButton.getPaint().setFlags(shareButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		if (shareButton != null) {
			shareButton.setOnClickListener(new ShareClickListener(this, item));
		}
		
		((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);

		TextView contentView = ((TextView)view.findViewById(R.id.content));
		if (contentView != null) {
			// A null content hides the content view instead of showing empty text.
			if (item.Content != null) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(item.Content);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
		
		ImageView thumbView = ((ImageView)view.findViewById(R.id.thumb_img));
		final View vwprogress = view.findViewById(R.id.progress);
		if (thumbView != null) {
			String thumbUrl = null;
			// Only the first attachment supplies the thumbnail, and only if it has a CPicUrl.
			if (item.DocContentList != null && item.DocContentList.size() > 0) {
				DocContentClass dcc = item.DocContentList.get(0);
				if (dcc != null && dcc.CPicUrl != null) {
					thumbUrl = dcc.CPicUrl;
				}
			}
			if (thumbUrl != null) {
				view.findViewById(R.id.thumb_grp).setVisibility(View.VISIBLE);
				helper.imageLoader.displayImageSized(FileUrlUtils.toFileUrl(thumbUrl), thumbView, MyApplication.getScreenHeight());
				thumbView.setBackgroundResource(R.drawable.attachment_bg);
			} else {
				view.findViewById(R.id.thumb_grp).setVisibility(View.GONE);
			}
			// The position is passed so the file loader knows which row started the load.
			thumbView.setOnClickListener(new ShareThumbClickListener(this, item, vwprogress, position));
		}
		return view;
	}

}
