/*
 * Runs a search when the keyboard's search action fires with non-empty text. That action is
 * reported handled even with empty text, so its default handling doesn't run; other actions pass
 * through.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CreateSpaceListBase owner;

    SearchEditorActionListener(CreateSpaceListBase listBase)
    {
        owner = listBase;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            if(!TextUtils.isEmpty(v.getText().toString()))
                owner.search(v.getText().toString());
            handled = true;
        }
        return handled;
    }
}
