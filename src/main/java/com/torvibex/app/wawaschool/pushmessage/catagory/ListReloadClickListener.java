/*
 * On click, asks the list fragment to show its slide again by calling showSlide.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class ListReloadClickListener implements View.OnClickListener {

    final ListFragment fragment;

    ListReloadClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSlide();
    }
}
