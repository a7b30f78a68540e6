package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CreateSpaceListBase owner;

    SearchEditorActionListener(CreateSpaceListBase createspacelistbase)
    {
        owner = createspacelistbase;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(i == 3)
        {
            if(!TextUtils.isEmpty(textview.getText().toString()))
                owner.search(textview.getText().toString());
            flag = true;
        }
        return flag;
    }
}
