/*
 * Opens the tapped draft in the slide activity. It passes the draft's chw, title and content
 * together with the fragment's upload parameters and draft type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.slide.SlideLauncher;

/**
 * Listener to handle the item's click event in draft fragment.
 */
class DraftItemClickListener implements AdapterView.OnItemClickListener {

    final DraftFragment fragment;

    DraftItemClickListener(DraftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the size of the draft list are ignored, and a null draft entry
        // opens nothing.
        if (position < fragment.mDraftList.size()) {
            DraftData draftData = fragment.mDraftList.get(position);
            if (draftData != null) {
                SlideLauncher.startSlideActivityWithDetails(fragment.getActivity(),
                        fragment, draftData.chw, draftData.title, draftData.content,
                        fragment.mUploadParams, fragment.mDraftType);
            }
        }
    }
}
