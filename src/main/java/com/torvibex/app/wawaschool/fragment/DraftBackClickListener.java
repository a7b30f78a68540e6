package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the back button's click event in draft fragment.
 */
class DraftBackClickListener implements View.OnClickListener {

    /**
     * Back in the draft screen finishes the fragment directly.
     */
    final DraftFragment fragment;

    DraftBackClickListener(DraftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
