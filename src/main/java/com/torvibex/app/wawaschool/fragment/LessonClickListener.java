/*
 * Opens the lesson detail screen in BackBaseActivity for a tapped view whose tag must hold a
 * Lesson. The lesson is marked read first, then its course name, id and date plus the fragment's
 * school id go in as extras. The member id is added under "MemeberId" only when
 * CurriculumMainFragment.UserInfo is set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.view.View;

import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.pojo.Lesson;

class LessonClickListener implements View.OnClickListener {
	CurriCurriculumFragment fragment;
	LessonClickListener(CurriCurriculumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Lesson lesson = (Lesson) v.getTag();
		lesson.setIsRead(true);
		Intent intent = new Intent(fragment.getActivity(),
				BackBaseActivity.class);
		intent.putExtra("title", lesson.getCourseName());
		intent.putExtra("dest_window", "lesson_detail");
		intent.putExtra("Id", lesson.getId());
		intent.putExtra("LessonDate", lesson.getDate());
		intent.putExtra("SchoolId", fragment.mSchoolId);
		if (CurriculumMainFragment.UserInfo != null) {
			intent.putExtra("MemeberId", CurriculumMainFragment.UserInfo.getMemberId());
		}
		fragment.getActivity().startActivity(intent);
	}

}
