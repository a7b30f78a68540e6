package com.torvibex.app.wawaschool.createspace;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
    SearchKeyListener(CreateSpaceListBase createspacelistbase)
    {
        owner = createspacelistbase;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(i == 4 && keyevent.getAction() == 0)
        {
            owner.exitSearchMode();
            flag = true;
        }
        return flag;
    }

    final CreateSpaceListBase owner;
}
