/*
 * Shows a preview of at most three rows from one of CurriAssignmentFragment's two assignment
 * lists, chosen once at construction by showLongHomework. getCount caps the chosen list's size at
 * three, and getView reads the title and teacher name at the same position from the same list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class AssignmentPreviewAdapter extends BaseAdapter {
	CurriAssignmentFragment fragment;
	/**
	 * Fixed for the adapter's life: true reads mLongArrignmentDatas and false reads
	 * mArrignmentDatas.
	 */
	private boolean showLongHomework;
	
	public AssignmentPreviewAdapter(CurriAssignmentFragment fragment, boolean showLongHomework) {
		this.fragment = fragment;
		this.showLongHomework = showLongHomework;
	}

	@Override
	public int getCount() {
		// A null list gives 0; otherwise the size is capped, so 5 items give 3 and 2 items give 2.
		int count = 3;
		if (showLongHomework) {
			if (fragment.mLongArrignmentDatas == null) {
				count = 0;
			} else {
				count = fragment.mLongArrignmentDatas.size() > 3 ? 3 : fragment.mLongArrignmentDatas
						.size();
			}	
		} else {
			if (fragment.mArrignmentDatas == null) {
				count = 0;
			} else {
				count = fragment.mArrignmentDatas.size() > 3 ? 3 : fragment.mArrignmentDatas
						.size();
			}			
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.curr_left_right_text_item,
					parent, false);
		}
		TextView text1 = (TextView) convertView.findViewById(R.id.text1);
		TextView text2 = (TextView) convertView.findViewById(R.id.text2);
		// Indexes the list directly and relies on getCount having kept position below both three
		// and the list size.
		if (!showLongHomework) {
			text1.setText(fragment.mArrignmentDatas.get(position).getTitle());
			text2.setText(fragment.mArrignmentDatas.get(position).getTeacherName());			
		} else {
			text1.setText(fragment.mLongArrignmentDatas.get(position).getTitle());
			text2.setText(fragment.mLongArrignmentDatas.get(position).getTeacherName());	
		}

		return convertView;
	}
}
