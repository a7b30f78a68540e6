/*
 * Builds the slide editor's page thumbnail list, one item per page, sized from a list's width and
 * loaded through ImageLoader. Item height depends on the layout the adapter was created with. The
 * thumbnail shows a play icon for audio and video pages, and the current page gets a highlighted
 * background. getItem and getItemId always return null and 0, so pages are looked up through the
 * editor by position.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageInfo.PAGE_TYPE;
import com.osastudio.image.loader.ImageLoader;
import com.osastudio.image.loader.ImageOptions;

class PageThumbAdapter extends BaseAdapter {
    int itemLayout = 0;
    /**
     * Created lazily from the editor's activity when the first item is inflated.
     */
    LayoutInflater inflater = null;
    float scale = 1.0F;
    final SlideEditor editor;

    PageThumbAdapter(SlideEditor editor, int itemLayout) {
        super();
        this.editor = editor;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return this.editor.getPageCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemHeight = 0;
        PageInfo page = this.editor.getPageAt(position);
        if(convertView == null) {
            if(this.inflater == null) {
                this.inflater = LayoutInflater.from(this.editor.activity);
            }

            convertView = this.inflater.inflate(this.itemLayout, (ViewGroup)null);
        }

        // thumb_item_h items are three quarters of the vertical list's width; others are 1.333
        // times the horizontal list's width. Example: a width of 400 gives 300, while 300 gives
        // 399.9, truncated to 399.
        if(this.itemLayout == R.layout.thumb_item_h) {
            itemHeight = (int)((float)this.editor.thumbListView.getWidth() * 0.75F);
        } else {
            itemHeight = (int)((float)this.editor.thumbHorizontalList.getWidth() * 1.333F);
        }

        // Set on every call, recycled views included, so a changed list width applies at the next
        // bind.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        ImageView thumbView = (ImageView)convertView.findViewById(R.id.thumb);
        TextView pageText = (TextView)convertView.findViewById(R.id.page);
        ImageView playIcon = (ImageView)convertView.findViewById(R.id.play_icon);

        // The thumbnail is decoded resized to a square of the thumb_long dimension truncated to
        // int, with the whiteboard color drawable as the default image.
        float thumbSize = this.editor.activity.getResources().getDimension(R.dimen.thumb_long);
        ImageOptions options;
        (options = new ImageOptions()).resize = true;
        options.width = (int)(thumbSize);
        options.height = (int)thumbSize;
        options.defaultImage = R.drawable.whiteboard_color;
        // With a path resolver set, the image comes from the Thumb folder under the editor's file
        // path, joined with the page path. A null page path is passed on unchanged.
        if(this.editor.pathResolver != null) {
            ImageLoader.loadImage(page.path != null?BaseUtils.joinPath(BaseUtils.joinPath(this.editor.filePath, "Thumb"), page.path):page.path, thumbView, options);
        } else {
            ImageLoader.loadImage(page.path, thumbView, options);
        }

        pageText.setText(this.editor.pageLabel(page));
        if(page.type.equals(PAGE_TYPE.AUDIO)) {
            // Audio and video pages both show the play icon.
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.play_icon);
        } else if(page.type.equals(PAGE_TYPE.VIDEO)) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.play_icon);
        } else {
            playIcon.setVisibility(View.GONE);
        }

        // Identity comparison, so only the exact current page object is highlighted.
        if(page == this.editor.currentPage) {
            convertView.setBackgroundResource(R.drawable.thumb_item_hl_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.transparent_background);
        }

        return convertView;
    }
}
