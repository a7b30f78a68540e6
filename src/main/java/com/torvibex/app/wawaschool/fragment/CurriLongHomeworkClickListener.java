/*
 * Opens DetailsActivity for a tapped long-homework row. It passes a DetailParams under "params",
 * holding the MLongHomeWork id and the fragment's school id at tap time, along with detail_type 7.
 * The position indexes fragment.mLongArrignmentDatas directly, the list AssignmentPreviewAdapter
 * reads when showLongHomework is true, and a null list ignores the tap.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.detail.BaseDetailHelper;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.pojo.MLongHomeWork;

class CurriLongHomeworkClickListener implements AdapterView.OnItemClickListener {
	CurriAssignmentFragment fragment;
	CurriLongHomeworkClickListener(CurriAssignmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.mLongArrignmentDatas != null) {
			MLongHomeWork longHomework = fragment.mLongArrignmentDatas.get(position);
			BaseDetailHelper.DetailParams params = new BaseDetailHelper.DetailParams();
			params.mId = longHomework.getId();
			params.mSchoolId = fragment.mSchoolId;
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("params", params);
			bundle.putInt("detail_type", 7);
			intent.putExtras(bundle);
			fragment.getActivity().startActivity(intent);
		}
	}
}
