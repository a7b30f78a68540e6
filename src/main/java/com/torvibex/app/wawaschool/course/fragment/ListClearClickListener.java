/*
 * When the list's search field is cleared, empties the fragment's courseList in place, gives the
 * same list back to the adapter and tells the adapter to redraw.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class ListClearClickListener implements ClearEditText.OnClearClickListener {
    final WawatvListFragment fragment;

    ListClearClickListener(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearClick() {
        fragment.courseList.clear();
        fragment.adapter.setCourses(fragment.courseList);
        fragment.adapter.notifyDataSetChanged();
    }
}
