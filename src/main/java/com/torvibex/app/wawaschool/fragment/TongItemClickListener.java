/*
 * Maps the position tapped in WawaTongFragment's list to an action. Positions 0 and 1 call the
 * fragment's scan and add-friend methods, and 2, 3, 5 and 6 open screens through FragmentLauncher.
 * Position 4 calls gotoListFragment(2), and any other position does nothing. The cases follow the
 * list's row order, so reordering those rows means changing the cases.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;

class TongItemClickListener implements AdapterView.OnItemClickListener {
    final WawaTongFragment outerFragment;

    TongItemClickListener(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                outerFragment.enterScan();
                break;
            case 1:
                outerFragment.enterAddFriend();
                break;
            case 2:
                FragmentLauncher.showSubscriptionSchools(outerFragment.getActivity());
                break;
            case 3:
                FragmentLauncher.showNotices(outerFragment.getActivity());
                break;
            case 4:
                outerFragment.gotoListFragment(2);
                break;
            case 5:
                FragmentLauncher.showAssignment(outerFragment.getActivity());
                break;
            case 6:
                FragmentLauncher.showCourses(outerFragment.getActivity());
                break;
            default:
                break;
        }
    }
}
