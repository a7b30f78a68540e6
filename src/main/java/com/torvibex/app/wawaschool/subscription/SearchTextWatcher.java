/*
 * Watches the fragment's search box and acts only once the box is emptied while the fragment is in
 * search mode: it drops the stored key, puts in a new empty list and redraws the fragment with
 * that list. Typing text changes nothing here.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;

import java.util.ArrayList;

/**
 * Emptying the search box of the school search clears the schools found by the last search.
 */
class SearchTextWatcher implements TextWatcher {

    final SubscriptionSchoolListFragment fragment;

    SearchTextWatcher(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty box counts, so deleting characters one by one does nothing until the last
        // one is gone; outside search mode the shown list is left alone.
        if (fragment.mIsSearchMode && TextUtils.isEmpty(s)) {
            fragment.mKey = null;
            fragment.mDatas = new ArrayList<SubscriptionSchool>();
            fragment.updateViews(fragment.mDatas);
        }
    }
}
