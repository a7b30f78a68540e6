/*
 * When the search box is cleared, the fragment's unfiltered group data is shown again.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class GroupClearClickListener implements ClearEditText.OnClearClickListener {
    final GroupExpandListFragment fragment;

    GroupClearClickListener(GroupExpandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearClick() {
        fragment.getCurrListViewHelper().setData(fragment.data);
        // The first group is expanded only if there is data, which avoids an out-of-range expand
        // on an empty list.
        if (fragment.data != null && fragment.data.size() > 0) {
            fragment.getCurrListView().expandGroup(0);
        }
    }
}
