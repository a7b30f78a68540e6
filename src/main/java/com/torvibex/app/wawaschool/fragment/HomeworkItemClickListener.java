/*
 * Opens the detail screen for a tapped homework item of a lesson. The tapped position indexes the
 * homework list in LessonDetailFragment's detail data. The homework id and the fragment's school
 * id are packed into DetailParams and handed to DetailsActivity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.detail.BaseDetailHelper;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.pojo.Homework;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final LessonDetailFragment fragment;

    HomeworkItemClickListener(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {
        // Nothing happens until both the lesson detail and its homework list are loaded.
        if (fragment.mDetailData != null && fragment.mDetailData.getHomeworkList() != null) {
            Homework res = fragment.mDetailData.getHomeworkList().get(position);
            BaseDetailHelper.DetailParams params
                    = new BaseDetailHelper.DetailParams();
            params.mId = res.getId();
            params.mSchoolId = fragment.mSchoolId;
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), DetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", params);
            // Detail type 6 is passed alongside the params for DetailsActivity to read.
            bundle.putInt("detail_type", 6);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        }
    }
}
