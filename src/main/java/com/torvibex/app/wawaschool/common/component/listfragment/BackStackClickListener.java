/*
 * Click handler that pops the top entry off the support fragment back stack of the activity
 * hosting the given list fragment.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;

class BackStackClickListener implements android.view.View.OnClickListener {
    final CommonBackTitleListFragment fragment;

    BackStackClickListener(CommonBackTitleListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
