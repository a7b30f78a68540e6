/*
 * Search button handler for SubscriptionSchoolListFragment. Outside search mode it opens the
 * separate subscription search screen. In search mode it reads the search bar's text and, if that
 * is non-empty, hides the keyboard, stores the text as mKey and runs the search.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.IntentHelper;

class SearchButtonListener implements View.OnClickListener {
    final SubscriptionSchoolListFragment fragment;
    SearchButtonListener(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.mIsSearchMode) {
            IntentHelper.openSubscriptionSearch(fragment.getActivity());
        } else {
            if (fragment.searchBar != null) {
                String key = fragment.searchBar.getText().toString();
                // An empty query does nothing, leaving the keyboard and the previous results as
                // they are.
                if (!TextUtils.isEmpty(key)) {
                    fragment.hideSoftKeyboard(fragment.getActivity());
                    fragment.mKey = key;
                    fragment.search(fragment.mKey);
                }
            }
        }
    }
}
