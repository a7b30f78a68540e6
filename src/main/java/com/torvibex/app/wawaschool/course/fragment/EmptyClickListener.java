/*
 * Click handler for a LocalCourseFragment view whose onClick does nothing, so a click has no
 * effect.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
    final LocalCourseFragment fragment;

    EmptyClickListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {}
}
