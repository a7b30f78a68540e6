/*
 * One-shot layout listener for the touch view. Once layout finishes, it reads the current size of
 * the touch_parent view. It passes that size, with the captured touch view, items, title,
 * container, lists, frame layout and image view, to the page controller's setup. It then attaches
 * the activity's page callback as playback provider and unregisters itself.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtalin.apps.views.HorizontalListView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;

class ImageLayoutFinishListener implements TouchView.TouchViewLayoutFinishListener {
    
    final PlaybackActivity activity;

    private final ListView listView;
    private final TouchView touchView;
    private final String title;
    private final HorizontalListView horizontalListView;
    
    
    private final ArrayList items;
    private final ViewGroup container;
    private final FrameLayout frameLayout;
    private final ImageView imageView;
    
    
    /**
     * The views and data are captured now but used only when the layout callback fires.
     */
    ImageLayoutFinishListener(PlaybackActivity activity, TouchView touchView, ArrayList items, String title, ViewGroup container, ListView listView, HorizontalListView horizontalListView, FrameLayout frameLayout, ImageView imageView) {
        this.activity = activity;
        this.touchView = touchView;
        this.items = items;
        this.title = title;
        this.container = container;
        this.listView = listView;
        this.horizontalListView = horizontalListView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }
    
    @Override
    public void onLayoutFinish(int lastW, int lastH) {
        View view = activity.findViewById(ViewIds.touch_parent);
        // Both sizes stay 0 if touch_parent is not found, and setup then receives 0 by 0.
        int parentWidth = 0;
        int parentHeight = 0;
        if (view != null)
        {
            parentWidth = view.getWidth();
            parentHeight = view.getHeight();
        }
        activity.pageController.setup(touchView, items, title, container, listView, horizontalListView, frameLayout, imageView, parentWidth, parentHeight);
        activity.pageController.setPlaybackProvider(activity.pageSetCallback);
        // Clearing the listener stops setup from running again on later layouts; it is cleared on
        // activity.touchView, not on the captured touchView field.
        activity.touchView.setLayoutFinishListener(null);
    }

}
