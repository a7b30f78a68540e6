/*
 * Receives the orientation chosen in an OrientationSelectDialog. It then launches SlideActivityNew
 * with that orientation and the fragment's slide parameters, and expects a result back under
 * request code 1.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Intent;

import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.course.views.OrientationSelectDialog;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;

class LocalCourseOrientationListener implements OrientationSelectDialog.SelectHandler {
    final LocalCourseFragment fragment;

    LocalCourseOrientationListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    public void orientationSelect(int orientation) {
        Intent intent = new Intent(this.fragment.getActivity(), SlideActivityNew.class);
        intent.putExtra("orientation", orientation);
        // The extra key is the parameter class's simple name, so the receiving activity must read
        // it under that same key.
        intent.putExtra(SlideInputParam.class.getSimpleName(), this.fragment.buildSlideInputParam());
        this.fragment.startActivityForResult(intent, 1);
    }
}
