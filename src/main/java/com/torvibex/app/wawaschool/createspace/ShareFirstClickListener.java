/*
 * On click, starts the attachment flow from the share list's parent fragment with arguments 5 and
 * 0; the other share handlers differ only in the last argument.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;

import com.torvibex.app.wawaschool.slide.SlideLauncher;

class ShareFirstClickListener implements View.OnClickListener {
    final CSShareListFragment fragment;

    ShareFirstClickListener(CSShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SlideLauncher.startAttachmentByTypeFromFragment(fragment.getParentFragment(), 5, 0);
    }
}
