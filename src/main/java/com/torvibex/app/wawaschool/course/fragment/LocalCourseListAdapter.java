/*
 * List-mode adapter over a LocalCourseFragment's folders followed by its courses. It holds no data
 * of its own and asks the fragment for each row's view according to displayMode.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LocalCourseListAdapter extends BaseAdapter {
    final LocalCourseFragment fragment;

    LocalCourseListAdapter(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        int count = 0;
        // For example, 3 folders and a null courses list give 3 rows.
        int fcount = this.fragment.folders != null ? this.fragment.folders.size() : 0;
        if (this.fragment.courses != null) {
            count = this.fragment.courses.size();
        }
        return fcount + count;
    }

    /**
     * Returns the position boxed as an Integer, not a folder or course object.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.fragment.displayMode == 0) {
            return this.fragment.getListItemView(i, view, viewGroup);
        }
        // Any displayMode other than 0 or 1 returns the recycled view unchanged, and that view may
        // be null.
        return this.fragment.displayMode == 1 ? this.fragment.getListDetailItemView(i, view, viewGroup) : view;
    }
}
