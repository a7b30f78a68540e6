/*
 * Changes only how rows are made in AdapterViewHelper: a new row is built by
 * SlideBaseAdapter.createConvertView from the front layout and both back layouts, and a reused
 * slide row is refreshed. Subclasses still fill in the row content, load the data and handle taps.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;

/**
 * List helper of a {@link SlideListView}: each row is the front layout over the back layouts
 * (0 for none), shown closed whenever it is bound.
 */
public abstract class SlideListViewHelper extends AdapterViewHelper {

    protected int leftBackViewLayout;
    protected int rightBackViewLayout;

    public SlideListViewHelper(Context context, SlideListView listView, int frontViewLayout,
            int leftBackViewLayout, int rightBackViewLayout) {
        // The front layout goes to itemViewLayout in the base class, which createConvertView below
        // reads.
        super(context, listView, frontViewLayout);
        this.leftBackViewLayout = leftBackViewLayout;
        this.rightBackViewLayout = rightBackViewLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row that is not a SlideItemWrapLayout is returned unchanged.
        if (convertView == null) {
            convertView = SlideBaseAdapter.createConvertView(context, itemViewLayout,
                    leftBackViewLayout, rightBackViewLayout);
        } else if (convertView instanceof SlideItemWrapLayout) {
            ((SlideItemWrapLayout) convertView).refresh();
        }
        return convertView;
    }
}
