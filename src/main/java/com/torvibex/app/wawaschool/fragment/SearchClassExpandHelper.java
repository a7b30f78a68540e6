/*
 * Connects the class search expandable list to the fragment. Group clicks return false, leaving
 * expand and collapse to the list view. A child click opens the class's members when it has been
 * joined, otherwise its info page, passing its school as well. Loading data reruns the search with
 * the keyword field's current text.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SearchClassInfo;
import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;

class SearchClassExpandHelper extends ExpandListViewHelper {

    final ContactsSearchClassFragment fragment;

    SearchClassExpandHelper(ContactsSearchClassFragment fragment, Context context, ExpandableListView listView, ExpandDataAdapter dataAdapter) {
        super(context, listView, dataAdapter);
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        boolean result = false;

        // The tag is the holder the adapter set on child rows; without a tag the click is left
        // unhandled.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (viewHolder != null) {
            SearchSchoolInfo schoolInfo = (SearchSchoolInfo) getDataAdapter().getGroup(groupPosition);
            SearchClassInfo classInfo = (SearchClassInfo) viewHolder.data;

            if (classInfo.hasJoined()) {
                fragment.enterGroupMembers(schoolInfo, classInfo);
            } else {
                fragment.enterGroupInfo(schoolInfo, classInfo);
            }

            result = true;
        }

        return result;
    }

    @Override
    public void loadData() {
        // Reads the field text rather than the fragment's stored keyword.
        fragment.searchKeyword(fragment.keywordView.getText().toString());
    }
}
