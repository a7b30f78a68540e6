/*
 * Opens DetailsActivity for a tapped homework row. It passes a DetailParams under "params",
 * holding the homework id and the fragment's current school id, along with detail_type 6. The row
 * position indexes fragment.mArrignmentDatas directly, the same list AssignmentPreviewAdapter
 * reads when showLongHomework is false.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.detail.BaseDetailHelper;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.pojo.MHomework;

class CurriHomeworkClickListener implements AdapterView.OnItemClickListener{
	CurriAssignmentFragment fragment;
	CurriHomeworkClickListener(CurriAssignmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With a null list the tap does nothing.
		if (fragment.mArrignmentDatas != null) {
			MHomework homework = fragment.mArrignmentDatas.get(position);
			BaseDetailHelper.DetailParams params = new BaseDetailHelper.DetailParams();
			params.mId = homework.getId();
			params.mSchoolId = fragment.mSchoolId;
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("params", params);
			bundle.putInt("detail_type", 6);
			intent.putExtras(bundle);
			fragment.getActivity().startActivity(intent);
		}
	}
}
