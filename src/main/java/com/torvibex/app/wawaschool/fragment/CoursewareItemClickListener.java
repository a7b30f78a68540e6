/*
 * Toggles the selected flag of the tapped row's item in fragment.mCoursewares and mirrors it on
 * the row's checkbox when one exists. Changing the checkbox state also fires its own
 * checked-change listener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.galtalin.apps.weike.wawaweike.R;

class CoursewareItemClickListener implements AdapterView.OnItemClickListener{
	CoursewareCommitFragment fragment;
	CoursewareItemClickListener(CoursewareCommitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.mCoursewares.get(position).setIsSelected(!fragment.mCoursewares.get(position).getIsSelected());
		CheckBox check = (CheckBox)view.findViewById(R.id.checkbox);
		if (check != null) {
			check.setChecked(fragment.mCoursewares.get(position).getIsSelected());
		}
	}
}
