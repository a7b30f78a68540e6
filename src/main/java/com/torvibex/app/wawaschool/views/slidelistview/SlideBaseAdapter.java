package com.torvibex.app.wawaschool.views.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;

/**
 * Adapter of a {@link SlideListView}. Rows are built by {@link #createConvertView} from the
 * front and back layouts that a subclass names per position; a layout id of 0 means none.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    protected Context context;
    private SlideMode slideMode = SlideMode.RIGHT;

    public SlideBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
    }

    /** The list's mode unless a subclass says otherwise for a row. */
    public SlideMode getSlideModeInPosition(int position) {
        return slideMode;
    }

    protected View createConvertView(int position) {
        return createConvertView(context, getFrontViewId(position), getLeftBackViewId(position),
                getRightBackViewId(position));
    }

    /** A row of the front layout with the back layouts that are not 0. */
    public static SlideItemWrapLayout createConvertView(Context context, int frontId, int leftBackId,
            int rightBackId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SlideItemWrapLayout(context, inflater.inflate(frontId, null),
                leftBackId != 0 ? inflater.inflate(leftBackId, null) : null,
                rightBackId != 0 ? inflater.inflate(rightBackId, null) : null);
    }
}
