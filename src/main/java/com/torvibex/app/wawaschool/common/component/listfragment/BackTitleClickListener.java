/*
 * Back-title click handler for the grid fragment. It first lets the fragment's list helper consume
 * the back press, and pops the activity's support back stack only when there is no helper or the
 * helper returns false.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;

class BackTitleClickListener implements android.view.View.OnClickListener {
    final CommonBackTitleGridFragment fragment;

    BackTitleClickListener(CommonBackTitleGridFragment gridFragment) {
        fragment = gridFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mListHelper == null || !fragment.mListHelper.processBackPressed()) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            return;
        } else {
            return;
        }
    }
}
