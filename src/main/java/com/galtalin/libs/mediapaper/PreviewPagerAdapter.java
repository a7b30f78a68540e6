/*
 * Pager adapter that shows PreviewItem entries as pages. Each page inflates the media item layout
 * and decodes the item's thumbnail scaled to the paper's size. It shows a play button for anything
 * other than images and wires that button to a VideoPlayClickListener for the page's position.
 * When a page is destroyed, its bitmap is detached and recycled before the view is removed, so
 * decoded thumbnails are freed as pages leave.
 */
package com.galtalin.libs.mediapaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

class PreviewPagerAdapter extends PagerAdapter {

    final MediaPaper paper;
    /**
     * Null is allowed here; getCount then reports zero pages.
     */
    ArrayList<PreviewItem> items = null;

    public PreviewPagerAdapter(MediaPaper owner, ArrayList data) {
        paper = owner;
        items = data;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(paper.mContext).inflate(R.layout.media_item,
                null);
        View playView = view.findViewById(R.id.videoPlay);
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        // Only imageview hides the play button; every other type shows it, and the click listener
        // decides what a press does.
        if (items.get(position).type.equals("imageview")) {
            playView.setVisibility(View.GONE);
        } else {
            playView.setVisibility(View.VISIBLE);
        }

        iv.setImageBitmap(ImageUtils.decodeBitmap(items.get(position).thumbPath, paper.getWidth(), paper.getHeight()));
        container.addView(view);
        playView.setOnClickListener(new VideoPlayClickListener(this, position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        if (iv != null) {
            // Detaching the bitmap before recycling it keeps the view from drawing a recycled
            // bitmap.
            BitmapDrawable d = (BitmapDrawable) iv.getDrawable();
            iv.setImageBitmap(null);
            if (d != null) {
                Bitmap b = d.getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the inflated view itself, because instantiateItem returns that view.
        return arg0 == arg1;
    }

}
