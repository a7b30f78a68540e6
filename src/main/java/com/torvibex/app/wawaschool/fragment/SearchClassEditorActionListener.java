/*
 * Starts a class search from the keyboard's search action. It hides the soft keyboard, searches
 * for the field's current text, and returns true to mark the action handled. Any other action
 * returns false and is left to default handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchClassEditorActionListener implements TextView.OnEditorActionListener {

    final ContactsSearchClassFragment fragment;

    SearchClassEditorActionListener(ContactsSearchClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ContactsSearchClassFragment.hideSoftKeyboard(fragment.getActivity());

            fragment.searchKeyword(v.getText().toString());
            result = true;
        }

        return result;
    }
}
