/*
 * Enters search mode when the search box gains focus while not already searching; losing focus
 * does nothing.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;

class SearchFocusChangeListener implements android.view.View.OnFocusChangeListener {
    SearchFocusChangeListener(CreateSpaceListBase listBase)
    {
        owner = listBase;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus && !owner.searching)
            owner.enterSearchMode();
    }

    final CreateSpaceListBase owner;
}
