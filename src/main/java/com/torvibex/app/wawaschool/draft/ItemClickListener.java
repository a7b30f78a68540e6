/*
 * Opens the tapped draft: it looks up the draft at the clicked position and launches the slide
 * screen with its chw file, title and content, plus the activity's upload parameter and draft
 * type.
 */
package com.torvibex.app.wawaschool.draft;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.slide.SlideLauncher;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DraftActivity activity;

    ItemClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks past the end of the list are ignored; the size() call needs drafts to be
        // non-null, which holds once a positive draft type has been loaded.
        if (position >= activity.drafts.size()) {
            return;
        }
        DraftData draft = activity.drafts.get(position);
        if (draft == null) {
            return;
        }

        SlideLauncher.startSlideWithDetails(activity, draft.chw, draft.title, draft.content, activity.uploadParam,
            activity.draftType);
    }
}
