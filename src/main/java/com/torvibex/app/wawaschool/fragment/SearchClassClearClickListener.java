/*
 * When the search box is cleared, sets the class search keyword to null and empties the current
 * list helper's data.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class SearchClassClearClickListener implements ClearEditText.OnClearClickListener {

    final ContactsSearchClassFragment fragment;

    SearchClassClearClickListener(ContactsSearchClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearClick() {
        fragment.keyword = null;
        fragment.getCurrListViewHelper().clearData();
    }
}
