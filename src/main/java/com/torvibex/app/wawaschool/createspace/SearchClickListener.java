/*
 * The first tap on the search button focuses the box, opens the keyboard and enters search mode.
 * Later taps while searching run a search with the box text, and empty text is ignored.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.ActivityHelper;

class SearchClickListener implements android.view.View.OnClickListener {
    SearchClickListener(CreateSpaceListBase listBase)
    {
        owner = listBase;
    }

    @Override
    public void onClick(View view)
    {
        if(!owner.searching)
        {
            owner.searchEdit.requestFocus();
            ActivityHelper.showSoftInput(CreateSpaceListBase.mContext);
            owner.enterSearchMode();
        } else
        if(!TextUtils.isEmpty(owner.searchEdit.getText().toString()))
        {
            String keyword = owner.searchEdit.getText().toString();
            if(!TextUtils.isEmpty(keyword))
                owner.search(keyword);
        }
    }

    final CreateSpaceListBase owner;
}
