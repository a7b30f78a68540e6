package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List helper of {@link SortModel} rows kept in initial-letter order. The first row of each
 * letter shows the letter in its catalog view, and the side bar jumps to a letter's first row.
 * With a search bar that filters as it is typed, the rows are narrowed to the matching names.
 */
public abstract class SortListViewHelper extends AdapterViewHelper
        implements SideBar.OnTouchingLetterChangedListener {

    /** "#" after the letters, the rest by initial and then by name. */
    static final Comparator<SortModel> COMPARATOR = new Comparator<SortModel>() {
        @Override
        public int compare(SortModel a, SortModel b) {
            String sa = a.getSection();
            String sb = b.getSection();
            if (!sa.equals(sb)) {
                return sa.equals("#") ? 1 : sb.equals("#") ? -1 : sa.compareTo(sb);
            }
            String na = a.getName() != null ? a.getName() : "";
            String nb = b.getName() != null ? b.getName() : "";
            return na.compareTo(nb);
        }
    };

    protected int catalogViewId;
    protected SideBar sideBar;
    private List<SortModel> allData;

    public SortListViewHelper(Context context, ListView listView, int itemViewLayout,
            int catalogViewId, SideBar sideBar, TextView tipsView) {
        super(context, listView, itemViewLayout);
        this.catalogViewId = catalogViewId;
        this.sideBar = sideBar;
        if (sideBar != null) {
            sideBar.setTextView(tipsView);
            sideBar.setOnTouchingLetterChangedListener(this);
        }
    }

    static List<SortModel> sort(List list) {
        List<SortModel> sorted = list != null ? new ArrayList<SortModel>(list) : new ArrayList<SortModel>();
        Collections.sort(sorted, COMPARATOR);
        return sorted;
    }

    /** Position of the first entry under the letter, or -1. */
    static int getPositionForSection(List data, String section) {
        for (int i = 0; i < data.size(); i++) {
            if (((SortModel) data.get(i)).getSection().equals(section)) {
                return i;
            }
        }
        return -1;
    }

    /** Entries whose name holds the keyword; all of them for an empty keyword. */
    static List<SortModel> filter(List<SortModel> data, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<SortModel>(data);
        }
        List<SortModel> result = new ArrayList<SortModel>();
        for (SortModel model : data) {
            if (model.getName() != null && model.getName().contains(keyword)) {
                result.add(model);
            }
        }
        return result;
    }

    @Override
    public void setData(List list) {
        allData = sort(list);
        super.setData(new ArrayList<SortModel>(allData));
    }

    public int getPositionForSection(String section) {
        return getPositionForSection(getData(), section);
    }

    public void showSideBar(boolean show) {
        if (sideBar != null) {
            sideBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** With filterOnTextChanged the rows follow the text of the search bar. */
    public void setSearchBar(ClearEditText searchBar, boolean filterOnTextChanged) {
        if (searchBar != null && filterOnTextChanged) {
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (allData != null) {
                        SortListViewHelper.super.setData(filter(allData, s.toString()));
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
        int position = getPositionForSection(letter);
        if (position >= 0) {
            ((ListView) adapterView).setSelection(position + ((ListView) adapterView).getHeaderViewsCount());
        }
    }

    /** Shows the letter above the first row of each letter. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        TextView catalogView = (TextView) convertView.findViewById(catalogViewId);
        if (catalogView != null) {
            SortModel model = (SortModel) getDataAdapter().getItem(position);
            if (model != null && getPositionForSection(model.getSection()) == position) {
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(model.getSection());
            } else {
                catalogView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
