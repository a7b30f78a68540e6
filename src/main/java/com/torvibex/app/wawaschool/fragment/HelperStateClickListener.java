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
        // Reads the helper's reply parameters and hands them to sendUpload, as the reply button
        // of DetailsActivity does.
        Serializable originState = fragment.mHelper.getReplayParams();
        fragment.mHelper.sendUpload(originState);
    }
}
