/*
 * Layout listener for page-list playback. When the touch view finishes layout, it measures
 * touch_parent and calls the page controller's setup. Setup receives the captured touch view,
 * items, title, list views, PathResolver and progress bar, plus that size. It then installs the
 * activity's page callback as playback provider and removes itself from the touch view.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galtalin.apps.views.HorizontalListView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;

class PageLayoutFinishListener implements TouchView.TouchViewLayoutFinishListener {

    final PlaybackActivity activity;

    private final ListView listView;
    private final TouchView touchView;
    private final String title;
    private final HorizontalListView horizontalListView;
    private final ProgressBar progressBar;
    
    
    private final ArrayList items;
    /**
     * This PathResolver is passed through to setup unchanged.
     */
    private final com.calnolix.apps.iemaker.base.playback.PathResolver pageAdapter;

    PageLayoutFinishListener(PlaybackActivity activity, TouchView touchView, ArrayList items, String title, ListView listView, HorizontalListView horizontalListView, com.calnolix.apps.iemaker.base.playback.PathResolver pageAdapter, ProgressBar progress)
    {
        this.activity = activity;
        this.touchView = touchView;
        this.items = items;
        this.title = title;
        this.listView = listView;
        this.horizontalListView = horizontalListView;
        this.pageAdapter = pageAdapter;
        this.progressBar = progress;
    }
    
    @Override
    public void onLayoutFinish(int lastW, int lastH) {
        View view = activity.findViewById(ViewIds.touch_parent);
        // Both stay 0 when touch_parent is absent, so setup then gets a zero size.
        int parentWidth = 0;
        int parentHeight = 0;
        if (view != null) {
            parentWidth = view.getWidth();
            parentHeight = view.getHeight();
        }
        activity.pageController.setup(touchView, items, title, listView, horizontalListView, pageAdapter, progressBar, parentWidth, parentHeight);
        activity.pageController.setPlaybackProvider(activity.pageSetCallback);
        // Unregistering means setup runs only on the first completed layout after registration;
        // later layouts leave the controller as it is.
        activity.touchView.setLayoutFinishListener(null);
    }
}
