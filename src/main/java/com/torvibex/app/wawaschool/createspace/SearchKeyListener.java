/*
 * Back key-down on the search box leaves search mode and is consumed, so it goes no further. Other
 * keys and actions pass through unhandled.
 */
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
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            owner.exitSearchMode();
            handled = true;
        }
        return handled;
    }

    final CreateSpaceListBase owner;
}
