/*
 * Holder for a class row that also records the row's group and child positions, set by the search
 * adapter on each bind.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SearchClassInfo;

class SearchClassViewHolder extends ViewHolder<SearchClassInfo> {

    final ContactsSearchClassFragment fragment;
    int groupPosition;
    int childPosition;

    SearchClassViewHolder(ContactsSearchClassFragment fragment) {
        this.fragment = fragment;
    }
}
