/*
 * Reacts only once an edit is complete: if the owning list is searching and the box has become
 * empty, it drops the keyword and calls the owner's enterSearchMode.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Emptying the search box while searching clears the entries found by the last search.
 */
class SearchTextWatcher implements TextWatcher {

    final CreateSpaceListBase owner;

    SearchTextWatcher(CreateSpaceListBase owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both conditions must hold, so emptying the box when the owner is not searching does
        // nothing.
        if (owner.searching && TextUtils.isEmpty(s)) {
            // The keyword is cleared before enterSearchMode runs, so that call starts with no
            // keyword.
            owner.keyword = null;
            owner.enterSearchMode();
        }
    }
}
