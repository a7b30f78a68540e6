/*
 * Handles a pick in a course-type list. The picked row index becomes the selected course's
 * uploadCourseType. Then an UploadCourseConfigFragment that receives that course under
 * "localCourseInfo" is added over R.id.root_content and put on the back stack.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;

class CourseTypeItemClickListener implements AdapterView.OnItemClickListener {

    final LocalCourseFragment fragment;

    CourseTypeItemClickListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Set before bundling, so the config fragment receives the chosen type.
        fragment.selectedCourse.uploadCourseType = position;
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        UploadCourseConfigFragment configFragment = new UploadCourseConfigFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("localCourseInfo", fragment.selectedCourse);
        configFragment.setArguments(bundle);
        transaction.add(R.id.root_content, configFragment,
                UploadCourseConfigFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
