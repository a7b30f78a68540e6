package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts a group search when the keyboard's search action is pressed.
 */
class GroupSearchEditorActionListener implements TextView.OnEditorActionListener {
    final GroupExpandListFragment fragment;

    GroupSearchEditorActionListener(GroupExpandListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when an action is being performed.
     *
     * @param v        The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     *                 identifier you supplied, or {@link android.view.inputmethod.EditorInfo#IME_NULL
     *                 EditorInfo.IME_NULL} if being called due to the enter key
     *                 being pressed.
     * @param event    If triggered by an enter key, this is the event; otherwise,
     *                 this is null.
     * @return Return true if you have consumed the action, else false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Only IME_ACTION_SEARCH is consumed. The enter key (IME_NULL) and other actions return
        // false, so default handling goes on. The query is read from the fragment's searchBar, not
        // from v.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.searchGroups(fragment.searchBar.getText().toString());
            consumed = true;
        }
        return consumed;
    }
}
