/*
 * Click handler that pops one entry from the fragment's child back stack and then one from the
 * activity's back stack; both pops are queued, not run at once.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class PopBackStackClickListener implements View.OnClickListener {

    final BackBaseFragment fragment;

    PopBackStackClickListener(BackBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getChildFragmentManager().popBackStack();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
