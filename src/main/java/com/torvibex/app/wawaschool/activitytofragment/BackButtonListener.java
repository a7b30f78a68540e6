/*
 * Closes the screen by popping the top entry of the host activity's fragment back stack, such as
 * the one FragmentLauncher.showAssignment adds.
 */
package com.torvibex.app.wawaschool.activitytofragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AssignmentActivityToFragment fragment;

    BackButtonListener(AssignmentActivityToFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
