package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the back button's click event in details fragment.
 */
class BackClickListener implements View.OnClickListener {

    /**
     * The fragment is held for the listener's whole life, so it must outlive the button it is
     * attached to.
     */
    final DetailsFragment fragment;

    BackClickListener(DetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the fragment's own back handling rather than finishing directly.
        fragment.onBackPressed();
    }
}
