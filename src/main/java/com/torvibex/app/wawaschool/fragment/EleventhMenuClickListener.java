/*
 * Click handler for a WawaTongFragment menu entry. It opens the courses screen through
 * FragmentLauncher and then cancels the push notification with id 11, using the fragment's
 * activity for both calls.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;
import com.torvibex.app.wawaschool.common.PushMessageHelper;

class EleventhMenuClickListener implements View.OnClickListener{
    final WawaTongFragment outerFragment;

    EleventhMenuClickListener(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentLauncher.showCourses(outerFragment.getActivity());
        PushMessageHelper.cancelNotification(outerFragment.getActivity(), 11);
    }
}
