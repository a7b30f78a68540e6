/*
 * Course grid screen built on CommonBaseGridFragment. onCreateView inflates the layout and stores
 * the root and the pull-to-refresh view in base-class fields, and initViews then sets the grid to
 * three columns.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBaseGridFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

public class CourseFragment extends CommonBaseGridFragment {

    @Override
    protected void initViews() {
        super.initViews();
        // Uses getView, so it must run after onCreateView has returned the view.
        GridView gridView = (GridView) getView().findViewById(R.id.gridview);
        gridView.setNumColumns(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mThisView = inflater.inflate(R.layout.cs_course_grid_fragment, null);
        mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
        return mThisView;
    }

}
