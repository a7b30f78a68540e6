/*
 * Click handler that finishes the activity hosting the given CourseMainFragment, closing the whole
 * screen.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final CourseMainFragment fragment;
    CloseActivityListener(CourseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
