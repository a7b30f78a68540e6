/*
 * Keeps the full sorted group list in allData as well as handing it to the list. With
 * filterOnTextChanged, each edit of the search bar replaces the adapter's data with the groups
 * whose names contain the typed text, and an empty box restores all of them. A touched initial on
 * the side bar selects the first group of that letter in the adapter's current data.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;

import java.util.List;

/**
 * Expandable list helper of {@link SortModel} groups with a side bar of initials and an optional
 * search bar that narrows the groups by name as it is typed.
 */
public abstract class SortExpandListViewHelper extends ExpandListViewHelper
        implements SideBar.OnTouchingLetterChangedListener {

    protected SideBar sideBar;
    private List<SortModel> allData;

    public SortExpandListViewHelper(Context context, ExpandableListView listView,
            SortExpandDataAdapter dataAdapter, SideBar sideBar, TextView tipsView) {
        super(context, listView, dataAdapter);
        this.sideBar = sideBar;
        if (sideBar != null) {
            sideBar.setTextView(tipsView);
            sideBar.setOnTouchingLetterChangedListener(this);
        }
    }

    @Override
    public void setData(List list) {
        // Kept so each search filters from all groups, not from the previous result.
        allData = SortListViewHelper.sort(list);
        super.setData(allData);
    }

    public void showSideBar(boolean show) {
        if (sideBar != null) {
            sideBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSearchBar(ClearEditText searchBar, boolean filterOnTextChanged) {
        if (searchBar != null && filterOnTextChanged) {
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing before setData has been called changes nothing.
                    if (allData != null) {
                        // The match is a case-sensitive substring test on the name, and the result
                        // keeps allData's order.
                        getDataAdapter().setData(SortListViewHelper.filter(allData, s.toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // The cast relies on the adapter passed to the constructor; -1 means no group has that
        // letter, so the list stays where it is.
        int position = ((SortExpandDataAdapter) getDataAdapter()).getPositionForSection(letter);
        if (position >= 0) {
            listView.setSelectedGroup(position);
        }
    }
}
