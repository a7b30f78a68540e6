/*
 * Forwards each click to the course main fragment, passing the clicked view's id so the fragment's
 * selectTab decides which tab is chosen.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CourseMainClickListener implements View.OnClickListener {

    final CourseMainFragment fragment;

    CourseMainClickListener(CourseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        fragment.selectTab(id);
    }
}
