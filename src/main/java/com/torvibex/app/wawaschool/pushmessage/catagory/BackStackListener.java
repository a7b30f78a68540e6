/*
 * Click handler that pops the given CourseMainFragment's fragment back stack, returning to the
 * previous screen.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class BackStackListener implements View.OnClickListener {

    final CourseMainFragment fragment;

    BackStackListener(CourseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
