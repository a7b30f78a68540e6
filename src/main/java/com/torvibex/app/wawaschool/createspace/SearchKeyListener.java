package com.torvibex.app.wawaschool.createspace;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    SearchKeyListener(CreateSpaceListBase listBase)
    {
        owner = listBase;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if(keyCode == 4 && event.getAction() == 0)
        {
            owner.exitSearchMode();
            handled = true;
        }
        return handled;
    }

    final CreateSpaceListBase owner;
}
