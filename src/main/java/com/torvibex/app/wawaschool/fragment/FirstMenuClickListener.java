/*
 * Click handler for a WawaTongFragment menu entry. It opens the subscription schools screen
 * through FragmentLauncher and then cancels the push notification with id 1, using the fragment's
 * activity for both calls.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;
import com.torvibex.app.wawaschool.common.PushMessageHelper;

class FirstMenuClickListener implements View.OnClickListener {
    final WawaTongFragment outerFragment;

    FirstMenuClickListener(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentLauncher.showSubscriptionSchools(outerFragment.getActivity());
        PushMessageHelper.cancelNotification(outerFragment.getActivity(), 1);
    }
}
