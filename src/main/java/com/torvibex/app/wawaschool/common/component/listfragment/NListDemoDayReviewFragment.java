/*
 * Day-review list: each row shows a title, a name, a date, an avatar and an unread marker taken
 * from a ReceiveClass item. After the base setup binds the list, onActivityCreated builds a
 * DayReviewListRequester with the member id and load type 1 and asks it to refresh.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.ReceiveClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class NListDemoDayReviewFragment extends NBaseListFragment{


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row inflates list_item_nocontent and caches its child views in
		// an ItemViewHolder tag, while a reused row reads that tag back.
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.list_item_nocontent, parent, false);
			holder = new ItemViewHolder(this);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.logo_img);;
			holder.nameText = (TextView)convertView.findViewById(R.id.time);;
			holder.root = (ImageView)convertView.findViewById(R.id.item_alarm);
			holder.countText = (TextView)convertView.findViewById(R.id.title);;
			holder.timeText = (TextView)convertView.findViewById(R.id.subtitle);;
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Items come from dataLoader, so it must be set before the adapter asks for rows.
		ReceiveClass rc = (ReceiveClass) dataLoader.getItem(position);

		String dateStr = rc.Date;
		String[] str = dateStr.split(" ");

		// Text fields are null-checked in case the layout lacks them; the date goes into the view
		// with id time.
		if (holder.countText!=null) holder.countText.setText(rc.Title);
		if (holder.timeText!=null) holder.timeText.setText(rc.RealName);
		if (holder.nameText!=null) holder.nameText.setText(rc.Date);
        if (holder.thumbnail!=null) getThumbnailManager().displayImage(FileUrlUtils.toFileUrl(rc.HeadPic), holder.thumbnail);

		// IsRead must parse as an integer or this throws NumberFormatException; any non-zero value
		// counts as read, so "0" shows the marker while "1" or "2" hide it.
		int readStatus = Integer.valueOf(rc.IsRead).intValue();// 0 小红点显示 1 不显示
		boolean isRead = readStatus!=0;
		if (isRead) holder.root.setVisibility(View.GONE);
		else holder.root.setVisibility(View.VISIBLE);

		return convertView;
	}
	protected void loadDayReviews() {
		// Each call replaces the previous requester.
		dataLoader = new DayReviewListRequester(this, NListDemoDayReviewFragment.this, true);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("MemberId", getMemeberId());
        mapParams.put("LoadType", 1);
        dataLoader.setRequest("http://hdapi.campus.example/api/mobile/JiaXiaoTong/DayReview/DayReview/Search", mapParams);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDayReviews();
		// Runs after loadDayReviews so refresh has a requester; in the other order refreshData
		// would do nothing.
		refreshData();
	}
}
