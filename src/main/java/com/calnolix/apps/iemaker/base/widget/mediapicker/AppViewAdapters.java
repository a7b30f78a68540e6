/*
 * Three media-picker adapters turn PhotoItem or FolderItem lists into cells. Each reuses recycled
 * cells through the MediaItemViewHolder kept in the view tag, decodes a thumbnail with BaseUtils
 * on every getView call, and shows DEFAULT_ICON when nothing decodes. The adapters hold the
 * caller's list itself, not a copy, so counts and rows follow whatever that list contains when the
 * widget asks.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class AppViewAdapters {
    /**
     * Placeholder image shown by all three adapters whenever no thumbnail bitmap is produced.
     */
    final static int DEFAULT_ICON = DrawableResources.icn_page_photo_disable;

    /**
     * Image-only cells for photo items, choosing a thumbnail source per item and falling back to
     * the full file.
     */
    public static final class AppIconViewAdapter extends BaseAdapter {
        private List<PhotoItem> list;
        private LayoutInflater mInflater;
        /**
         * Layout resource inflated for each new cell; it must contain IconView_icon.
         */
        private int layout;

        public AppIconViewAdapter(Context c, int anInt, List<PhotoItem> items) {
            list = items;
            mInflater = LayoutInflater.from(c);
            layout = anInt;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaItemViewHolder holder;
            Bitmap bitmap;
            // Only new cells are inflated and given a holder; recycled ones reuse the holder in
            // their tag, so every cell must come from this adapter's layout.
            if (convertView == null) {
                convertView = mInflater.inflate(layout, null);
                holder = new MediaItemViewHolder();
                holder.thumbnail = ((ImageView) convertView.findViewById(ViewIds.IconView_icon));
                convertView.setTag(holder);
            } else {
                holder = (MediaItemViewHolder) convertView.getTag();
            }

            String thumbpathString = null;

            // Out-of-range positions yield a null bitmap and so the default icon, not an
            // exception.
            if (position >= 0 && position < list.size()) {
                thumbpathString = list.get(position).thumbpath;
                // An item with storeid -1 uses its own file path as the thumbnail source instead
                // of thumbpath.
                if (list.get(position).storeid == -1) {
                    thumbpathString = list.get(position).path;
                }

                if (thumbpathString != null) {
                    bitmap = BaseUtils.decodeBitmap(thumbpathString, 80, 0);
                } else {
                    bitmap = BaseUtils.decodeBitmap(list.get(position).path, 80, 0);
                }
                // If the chosen source fails to decode, the full file is tried, so an item whose
                // thumbnail file cannot be read still shows its picture.
                if (bitmap == null) {
                    bitmap = BaseUtils.decodeBitmap(list.get(position).path, 80, 0);
                }
            } else {
                bitmap = null;
            }

            if (bitmap != null) {
                holder.thumbnail.setImageBitmap(bitmap);
            } else {
                holder.thumbnail.setImageResource(AppViewAdapters.DEFAULT_ICON);
            }

            return convertView;
        }
    }

    /**
     * Folder cells, each showing a thumbnail, a name and an item count formatted with the pic_num
     * string.
     */
    public static final class FolderViewAdapter extends BaseAdapter {
        private ArrayList<FolderItem> list;
        private LayoutInflater mInflater;
        private Context context;
        private int layout;
        /**
         * With value 2 the cell shows the folder's title; any other value shows the last segment
         * of its path.
         */
        private int mMediaType = 0;

        public FolderViewAdapter(Context c, int anInt, ArrayList<FolderItem> folders, int mediaType) {
            list = folders;
            mInflater = LayoutInflater.from(c);
            context = c;
            layout = anInt;
            mMediaType = mediaType;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaItemViewHolder holder;
            Bitmap bitmap = null;
            if (convertView == null) {
                convertView = mInflater.inflate(layout, null);
                holder = new MediaItemViewHolder();
                holder.thumbnail = ((ImageView) convertView.findViewById(ViewIds.FolderView_icon));
                holder.title = ((TextView) convertView.findViewById(ViewIds.FolderView_name));
                holder.detail = ((TextView) convertView.findViewById(ViewIds.Pic_num));
                convertView.setTag(holder);
            } else {
                holder = (MediaItemViewHolder) convertView.getTag();
            }

            // An empty list leaves the cell as inflated or recycled, updating none of its views.
            if ((list != null) && (list.size() != 0)) {
                String path = list.get(position).path;
                // Tries the folder's thumbnail first and its first file as fallback, both through
                // decodeRotatedBitmap with 80, 80 and 0.
                if (list.get(position).thumbnail != null) {
                    bitmap = BaseUtils.decodeRotatedBitmap(list.get(position).thumbnail, 80, 80, 0);
                } else {
                    bitmap = BaseUtils.decodeRotatedBitmap(list.get(position).firstfile, 80, 80, 0);
                }
                if (bitmap == null)
                    bitmap = BaseUtils.decodeRotatedBitmap(list.get(position).firstfile, 80, 80, 0);
                if (mMediaType == 2) {
                    holder.title.setText(list.get(position).title);
                } else {
                    // Takes the text after the last slash: /storage/DCIM/Camera gives Camera, and
                    // a path with no slash stays whole because lastIndexOf returns -1.
                    CharSequence text = path.subSequence(path.lastIndexOf('/') + 1, path.length());
                    holder.title.setText(text);
                }
                if (position < list.size()) {
                    // The count goes into the pic_num format string as an Integer.
                    holder.detail.setText(String.format(context.getString(StringResources.pic_num),
                            Integer.valueOf(list.get(position).size)));
                }
                if (bitmap != null) {
                    holder.thumbnail.setImageBitmap(bitmap);
                } else {
                    holder.thumbnail.setImageResource(AppViewAdapters.DEFAULT_ICON);
                }
            }
            return convertView;
        }
    }

    /**
     * Video cells decode only thumbpath, never the video file, so an item without a decodable
     * thumbnail shows the default icon.
     */
    public static final class VideoIconViewAdapter extends BaseAdapter {
        private List<PhotoItem> list;
        private LayoutInflater mInflater;
        private int layout;

        public VideoIconViewAdapter(Context c, int anInt, List<PhotoItem> items) {
            list = items;
            mInflater = LayoutInflater.from(c);
            layout = anInt;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaItemViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(layout, null);
                holder = new MediaItemViewHolder();
                holder.thumbnail = ((ImageView) convertView.findViewById(ViewIds.IconView_icon));
                convertView.setTag(holder);
            } else {
                holder = (MediaItemViewHolder) convertView.getTag();
            }

            Bitmap bitmap;
            if (position >= 0 && position < list.size()) {
                String thumbpathString = list.get(position).thumbpath;
                if (thumbpathString != null) {
                    bitmap = BaseUtils.decodeBitmap(thumbpathString, 80, 0);
                } else {
                    bitmap = null;
                }
            } else {
                bitmap = null;
            }

            if (bitmap != null) {
                holder.thumbnail.setImageBitmap(bitmap);
            } else {
                holder.thumbnail.setImageResource(AppViewAdapters.DEFAULT_ICON);
            }

            return convertView;
        }
    }
}
