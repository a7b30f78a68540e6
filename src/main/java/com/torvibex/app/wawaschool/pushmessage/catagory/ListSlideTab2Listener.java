/*
 * On click, hands SlideLauncher.startAttachmentByType the fragment's activity, its parent fragment
 * and its listType, with the fixed index 2. The sibling listeners differ only in that index.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.slide.SlideLauncher;

class ListSlideTab2Listener implements View.OnClickListener {

    final ListFragment fragment;

    ListSlideTab2Listener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SlideLauncher.startAttachmentByType(fragment.getActivity(), fragment.getParentFragment(), fragment.listType,
                2);
    }
}
