/*
 * Passes the TeacherInfo stored as the clicked view's tag to the fragment's onTeacherClick,
 * reaching the fragment through its helper.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.TeacherInfo;

class TeacherItemClickListener implements View.OnClickListener {
    final TeacherListHelper owner;

    TeacherItemClickListener(TeacherListHelper helper) {
        this.owner = helper;
    }

    public void onClick(View view) {
        // The tag must be a TeacherInfo or null: a null tag is ignored, and any other type throws
        // on the cast.
        TeacherInfo userInfo = (TeacherInfo) view.getTag();
        if (userInfo != null) {
            owner.fragment.onTeacherClick(userInfo);
        }
    }
}
