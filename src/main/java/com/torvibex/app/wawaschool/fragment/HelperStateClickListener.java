package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import java.io.Serializable;

/**
 * Handle the helper button's click event in details fragment.
 */
class HelperStateClickListener implements View.OnClickListener {

    final DetailsFragment fragment;

    HelperStateClickListener(DetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the helper's current state and passes that same object straight back to
        // restoreState.
        Serializable originState = fragment.mHelper.getState();
        fragment.mHelper.restoreState(originState);
    }
}
