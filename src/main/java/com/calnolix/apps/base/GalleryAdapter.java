/*
 * Feeds the thumbnail strip one row per page of the owner's manager, loading each page image as a
 * thumbnail and labelling it with its 1-based number. In delete mode each row shows a delete
 * button tagged with its row position, and a click on it hands that position to the owner's delete
 * handler.
 */
package com.calnolix.apps.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.osastudio.media.image.ThumbnailLoader;
import com.osastudio.media.image.ThumbnailOptions;

class GalleryAdapter extends BaseAdapter implements View.OnClickListener {
    Activity activity;
    /**
     * Read in getView, so a change shows on rows only as they are next bound.
     */
    boolean deleteMode;
    final SlideThumbnailBar owner;

    GalleryAdapter(final SlideThumbnailBar thumbnailBar, Activity activity) {
        this.owner = thumbnailBar;
        this.activity = activity;
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    @Override
    public int getCount() {
        // A missing manager or page list counts as zero rows, so the strip can be shown before any
        // pages exist.
        return (this.owner.manager == null || this.owner.manager.pages == null) ? 0 : this.owner.manager.pages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: an existing convertView is rebound rather than inflated again, so
        // every field below is set on each call, including hiding the delete button.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.manager.activity).inflate(LayoutRes.thumnail_gallery_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(IdRes.image);
        TextView textView = (TextView) convertView.findViewById(IdRes.text);
        ThumbnailOptions options = new ThumbnailOptions();
        // Thumbnails are requested resized to 360 by 360 rather than at full size.
        options.resize = true;
        options.width = 360;
        options.height = 360;
        ThumbnailLoader.load(this.owner.manager.pages.get(position).path, imageView, options);
        // Marks the number label of the current page as selected; position 0 is shown as "1".
        textView.setSelected(position == this.owner.manager.currentPage);
        textView.setText(String.valueOf(position + 1));
        View deleteButton = convertView.findViewById(IdRes.delete_btn);
        if (this.deleteMode) {
            deleteButton.setVisibility(View.VISIBLE);
            // The tag carries the row position to onClick, so this one listener serves every row.
            deleteButton.setTag(Integer.valueOf(position));
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the position stored in getView; it refers to the page list as it was when the
        // row was last bound.
        this.owner.deleteHandler.onDelete(((Integer) v.getTag()).intValue());
    }
}
