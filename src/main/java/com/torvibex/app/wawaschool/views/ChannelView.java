/*
 * Splits channel items into pages for a ViewPager that this bar holds. setData lays the items out
 * in horizontal LinearLayouts, one per pager page, then gives the pager a new adapter over those
 * pages. setItemSize must come before setData, because setData reads the item size then to work
 * out the page size and each item's layout size; a later setItemSize does not re-lay the pages.
 * Each item view stores its index as its tag, and its click listener is built with this view.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of channels paged sideways, as many to a page as fit the screen width. Tapping a channel
 * tells the listener its index and item.
 */
public class ChannelView extends LinearLayout {

    public static class ChannelItem {
        public int channelId;
        public String channelTitle;
        public String channelIconUrl;
        public boolean haveItem;
    }

    public interface OnChannelClickListener {
        void onChannelClick(int index, ChannelItem item);
    }

    /**
     * The list passed to setData, stored as the same reference rather than a copy.
     */
    List channelItems;
    /**
     * One LinearLayout per pager page, in order; setData replaces it.
     */
    List listViews = new ArrayList();
    OnChannelClickListener listener;
    private final ViewPager viewPager;
    private int itemWidth;
    private int itemHeight;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Gives the pager an adapter before any data arrives; setData replaces it.
        viewPager.setAdapter(new ChannelPagerAdapter(this));
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setData(List<ChannelItem> items) {
        channelItems = items;
        listViews = new ArrayList();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Items per page: with itemWidth 200 on a 1080-pixel screen, 1080 / 200 = 5; an item wider
        // than the screen still gives 1. With no width set, all items go on one page, and an empty
        // list gives 1 and no pages.
        int perPage = itemWidth > 0 ? Math.max(1, screenWidth / itemWidth) : Math.max(1, items.size());
        LinearLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            // Starts a new page at indexes 0, perPage, 2 * perPage and so on; 12 items at 5 per
            // page give pages of 5, 5 and 2.
            if (i % perPage == 0) {
                page = new LinearLayout(getContext());
                listViews.add(page);
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.channel_view_item, page, false);
            ((TextView) itemView.findViewById(R.id.channel_item_title)).setText(items.get(i).channelTitle);
            // The tag is the item's position in the whole list, not its position within its page.
            itemView.setTag(i);
            itemView.setOnClickListener(new ChannelClickListener(this));
            page.addView(itemView, new LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT,
                    itemHeight > 0 ? itemHeight : LayoutParams.WRAP_CONTENT));
        }
        // Sizes the pager to one item's height, so the bar is one row tall.
        viewPager.getLayoutParams().height = itemHeight > 0 ? itemHeight : LayoutParams.WRAP_CONTENT;
        // A new adapter makes the pager rebuild its pages from the new listViews.
        viewPager.setAdapter(new ChannelPagerAdapter(this));
    }
}
