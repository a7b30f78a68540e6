/*
 * Lists courseware resources with a checkbox on each row and keeps each ResourceClass's selected
 * flag in step with its checkbox. getView binds the title and checked state and registers the
 * adapter itself as the checkbox listener. That listener writes changes back into items, using the
 * row position stored in the checkbox tag.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.ResourceClass;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class CoursewareAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	CoursewareCommitFragment fragment;
	public CoursewareAdapter(CoursewareCommitFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Held by reference, so selection changes land in the caller's ResourceClass objects; null
	 * shows an empty list.
	 */
	List<ResourceClass> items;

	public void setItems(List<ResourceClass> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
			LayoutInflater inflater = LayoutInflater
					.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.courseware_item, parent,
					false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.check_text);
		text.setText(items.get(position).getTitle());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox);
		check.setFocusable(false);
		// The tag and listener are set before setChecked, so when a recycled checkbox fires on a
		// state change, the callback writes to this row's item and not to the one the view showed
		// before. That write repeats the item's own value.
		check.setTag(new Integer(position));
		check.setOnCheckedChangeListener(this);
		
		if (items.get(position).getIsSelected()) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton group, boolean checkedId) {
		// The range check ignores a tag that points past the end of the current items.
		int pos = (Integer) group.getTag();
		if (pos > -1 && pos < getCount()) {
			items.get(pos).setIsSelected(checkedId);
		}
	}
}
