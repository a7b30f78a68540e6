package com.torvibex.app.wawaschool.createspace;

import android.view.View;

class SearchFocusChangeListener implements android.view.View.OnFocusChangeListener {
    SearchFocusChangeListener(CreateSpaceListBase createspacelistbase)
    {
        owner = createspacelistbase;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(flag && !owner.searching)
            owner.enterSearchMode();
    }

    final CreateSpaceListBase owner;
}
