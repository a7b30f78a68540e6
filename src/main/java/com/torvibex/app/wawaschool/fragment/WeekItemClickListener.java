/*
 * When a week row is tapped, loads the curriculum from that week's start time with the flag true
 * and then closes the popup window. The popup closes even when mWeekInfos is null or the position
 * is out of range.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

class WeekItemClickListener implements AdapterView.OnItemClickListener{
	CurriCurriculumFragment fragment;
	WeekItemClickListener(CurriCurriculumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.mWeekInfos != null && position < fragment.mWeekInfos.size()) {
			fragment.loadCurriculumInfo(fragment.mWeekInfos.get(position).getStartTime(), true);
		}
		if (fragment.mPopupWindow != null && fragment.mPopupWindow.isShowing()) {
			fragment.mPopupWindow.dismiss();
		}
	}
}
