/*
 * Top title bar inflated from toolbar_top. It gives callers its back button, commit button and
 * title view, so they can set text and click handlers themselves.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class ToolbarTopView extends RelativeLayout {
    private Context context;

    private ViewGroup layout;

    public ToolbarTopView(Context context) {
        this(context, null);
    }

    /**
     * Inflates toolbar_top. The one-argument constructor delegates here with no attributes.
     */
    public ToolbarTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toolbar_top, this, true);
    }

    /**
     * Each getter runs findViewById on every call rather than caching the view. It then casts the
     * result to the widget type that the layout must provide for that id.
     */
    public ImageView getBackView() {
        return (ImageView) layout.findViewById(R.id.toolbar_top_back_btn);
    }

    public TextView getCommitView() {
        return (TextView) layout.findViewById(R.id.toolbar_top_commit_btn);
    }

    public TextView getTitleView() {
        return (TextView) layout.findViewById(R.id.toolbar_top_title);
    }

}
