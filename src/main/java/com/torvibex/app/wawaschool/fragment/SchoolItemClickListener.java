/*
 * Switches school when a row in CurriculumMainFragment's school list is tapped. Both child
 * fragments get the new school id, but only the curriculum fragment gets the name.
 * updateSchoolChange(true) goes to whichever child is mCurFragment and false to the other, and
 * then any showing popup window is closed.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener implements AdapterView.OnItemClickListener{
	CurriculumMainFragment fragment;
	SchoolItemClickListener(CurriculumMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.mCurriculumFragment.setSchoolId(fragment.mSchoolInfos.get(position).getSchoolId());
		fragment.mAssignmentFragment.setSchoolId(fragment.mSchoolInfos.get(position).getSchoolId());
		fragment.mCurriculumFragment.setSchoolName(fragment.mSchoolInfos.get(position).getSchoolName());
		if (fragment.mCurFragment == fragment.mCurriculumFragment) {
			fragment.mCurriculumFragment.updateSchoolChange(true);
			fragment.mAssignmentFragment.updateSchoolChange(false);
		} else {
			fragment.mCurriculumFragment.updateSchoolChange(false);
			fragment.mAssignmentFragment.updateSchoolChange(true);
		}
		if (fragment.mPopupWindow != null && fragment.mPopupWindow.isShowing()) {
			fragment.mPopupWindow.dismiss();
		}
	}
}
