/*
 * Grid-mode counterpart of the list adapter. It counts the fragment's folders plus courses and
 * asks the fragment for grid cell views according to displayMode.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LocalCourseViewAdapter extends BaseAdapter {
    final LocalCourseFragment fragment;

    LocalCourseViewAdapter(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        int count = 0;
        // A null folders or courses list counts as zero, so 2 folders and 5 courses give 7 cells.
        int fcount = this.fragment.folders != null ? this.fragment.folders.size() : 0;
        if (this.fragment.courses != null) {
            count = this.fragment.courses.size();
        }
        return fcount + count;
    }

    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.fragment.displayMode == 0) {
            view = this.fragment.getGridItemView(i, view, viewGroup);
        } else if (this.fragment.displayMode == 1) {
            view = this.fragment.getGridDetailItemView(i, view, viewGroup);
        }
        return view;
    }
}
