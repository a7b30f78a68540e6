/*
 * When the friend search box is cleared, empties the current adapter helper's data; no keyword is
 * reset here.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class SearchFriendClearClickListener implements ClearEditText.OnClearClickListener {

    final ContactsSearchFriendFragment fragment;

    SearchFriendClearClickListener(ContactsSearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearClick() {
        fragment.getCurrAdapterViewHelper().clearData();
    }
}
