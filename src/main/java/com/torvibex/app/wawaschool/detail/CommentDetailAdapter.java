/*
 * Single-row list adapter that shows the one record held by a CommentDetailHelper. The row shows
 * the author icon and name, a formatted date, an optional title and content, and a thumbnail of
 * the first attachment. Each bind looks up child views by id and skips any the layout lacks. A tap
 * on the thumbnail goes to CommentThumbClickListener, which asks the helper to load that
 * attachment's file.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class CommentDetailAdapter extends BaseAdapter {
	/**
	 * Must be set before the list binds, because every getView call reads its inflater, image
	 * loader and detail.
	 */
	CommentDetailHelper helper = null;
	
	@Override
	public int getCount() {
		// Always one row, because the helper holds one detail record and getItem/getItemId are
		// never used to find it.
		return 1;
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
			// Inflates only when there is no recycled view; a reused view keeps its old contents
			// until each field below overwrites it.
			view = helper.inflater.inflate(R.layout.detail_item, parent, false);
		}
		ImageView logoView = ((ImageView)view.findViewById(R.id.logo_img));
		if (logoView != null) {
			helper.imageLoader.displayUserIcon(FileUrlUtils.toFileUrl(helper.detail.HeaderPic), logoView);
		}
		TextView nameView = ((TextView)view.findViewById(R.id.user_name));
		if (nameView != null) {
			nameView.setText(helper.detail.TeacherName);
		}
		TextView dateView = ((TextView)view.findViewById(R.id.date));
		if (dateView != null) {
			// The server date has a 'T' between date and time, so "2015-03-02T10:20:30" becomes
			// "2015-03-02 10:20:30" to fit the pattern. If parsing gives null, the text is left as
			// it was.
			Date date = DateUtils.parseDate(helper.detail.Date.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				dateView.setText(DateUtils.formatDateTime(date));
			}
		}
		
		TextView titleView = ((TextView)view.findViewById(R.id.title));
		if (titleView != null) {
			if (helper.detail.Title != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(helper.detail.Title);
			} else {
				titleView.setVisibility(View.GONE);
			}
		}

		TextView contentView = ((TextView)view.findViewById(R.id.content));
		if (contentView != null) {
			if (helper.detail.Content != null) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(helper.detail.Content);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
		
		ImageView thumbView = ((ImageView)view.findViewById(R.id.thumb_img));
		final View vwprogress = view.findViewById(R.id.progress);
		if (thumbView != null) {
			String thumbUrl = null;
			// The thumbnail comes only from the first attachment, and only when that entry and its
			// CPicUrl are non-null.
			if (helper.detail.DocContentList != null && helper.detail.DocContentList.size() > 0) {
				DocContentClass dcc = helper.detail.DocContentList.get(0);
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
			// The listener is attached whether or not the thumbnail group is shown, and it is
			// given the row's progress view to pass on to the loader.
			thumbView.setOnClickListener(new CommentThumbClickListener(this, vwprogress));
		}
		return view;
	}

}
