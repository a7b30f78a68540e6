/*
 * Provides three ListView/GridView adapters that turn lists of PhotoItem or FolderItem into
 * thumbnail cells. Each adapter reuses recycled cells through an ItemViewHolder stored in the
 * view's tag, so each layout is inflated and its children looked up only once. The adapters try a
 * stored thumbnail path first, fall back to SlideUtils.loadThumbnailBitmap on the original file
 * where they allow it, and show DEFAULT_ICON when no bitmap results. The lists are held by
 * reference, so changes made by the owner show up on the next getView.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.ResDrawables;
import com.calnolix.apps.resources.StringRes;

import java.util.ArrayList;
import java.util.List;

public class AppViewAdapters {
	/**
	 * Shown by all three adapters whenever no bitmap could be produced for a cell.
	 */
	static final int DEFAULT_ICON = ResDrawables.icn_page_photo_disable;
    /**
     * Adapter for a grid of photo icons, backed by PhotoItem entries; getItemId returns the
     * position itself, not the media store id.
     */
    public static final class AppIconViewAdapter extends BaseAdapter {
    	private List<PhotoItem> list; 
    	private LayoutInflater mInflater;
    	private int layout;
    		
    	public AppIconViewAdapter(Context context,int layoutId, List<PhotoItem> arrayList) {
    		list = arrayList;
    		mInflater = LayoutInflater.from(context);
    		layout = layoutId;
    	}

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Picks a bitmap source for the item, decodes it synchronously on the calling thread, and
         * binds it to the recycled or newly inflated cell.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied; the holder is then attached as the tag for later reuse.
                convertView = mInflater.inflate(layout, null);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(IdRes.IconView_icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder)convertView.getTag();
            }
            Bitmap bit = null;
            String tpath = null;
            // Out-of-range positions skip loading and fall through to DEFAULT_ICON.
            if(position >=0 && position < list.size())
            {
            	tpath = list.get(position).thumbpath;
                
                // A storeid of -1 means the item has no media store entry, so the full image file
                // itself is decoded instead of a thumbnail; for example, path "/sdcard/a.jpg" is
                // passed straight to BitmapFactory.
                if(list.get(position).storeid == -1) {
                	tpath = list.get(position).path;
                }
                
                // When there is no thumbnail path, the original path goes to
                // SlideUtils.loadThumbnailBitmap instead of BitmapFactory.
                if(tpath == null){
                	bit = SlideUtils.loadThumbnailBitmap(list.get(position).path);
                } else {
                	bit = BitmapFactory.decodeFile(tpath);
                }
                // Covers a thumbnail path whose file failed to decode, retrying from the original
                // path.
                if(bit == null) {
                	bit = SlideUtils.loadThumbnailBitmap(list.get(position).path);
                }
            }
            if(bit != null) {
            	holder.icon.setImageBitmap(bit);
            }
            else {
            	holder.icon.setImageResource(DEFAULT_ICON);
            }
            return convertView;
        }
    }
    
    /**
     * Adapter for the folder grid: each cell shows a cover bitmap, the folder's last path segment
     * and its image count.
     */
    public static final class FolderViewAdapter extends BaseAdapter {
    	private ArrayList<FolderItem> list; 
    	private LayoutInflater mInflater;
    	private int layout;
    	private int mMediaType = 0;
    	private String mImportedHome = null;
    	private Context context;
    	
    	public FolderViewAdapter(Context context,int layoutId, ArrayList<FolderItem> arrayList, int mediatype) {
    		list = arrayList;
    		mInflater = LayoutInflater.from(context);
    		this.context = context;
    		layout = layoutId;
    		mMediaType = mediatype;
    	    
    	}
    	
    	public int getCount() {
            return list.size();
        }
    	

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds three views per cell; if the list is null or empty, the cell is returned without
         * any data bound.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	ItemViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(layout, null);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(IdRes.FolderView_icon);
                holder.name = (TextView) convertView.findViewById(IdRes.FolderView_name);
                holder.count = (TextView) convertView.findViewById(IdRes.Pic_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder)convertView.getTag();
            }
            Bitmap bit = null;
            if(list != null && list.size() != 0){
            	String path = list.get(position).path;
            	String mtaddr = list.get(position).thumbnail ;
            	// Uses the media store thumbnail when one was found, otherwise builds one from the
            	// bucket's first file, and retries that if decoding the thumbnail returned null.
            	if(mtaddr != null) {
            		bit = BitmapFactory.decodeFile(list.get(position).thumbnail);
            	}
            	else {
            		bit = SlideUtils.loadThumbnailBitmap(list.get(position).firstfile);
            	}
            	if(bit == null) {
            		bit = SlideUtils.loadThumbnailBitmap(list.get(position).firstfile);
            	}
		
            	// Takes the text after the last '/', e.g. "/sdcard/DCIM/Camera" gives "Camera"; a
            	// path without '/' gives lastIndexOf -1 + 1 = 0 and so the whole string.
            	CharSequence title = path.subSequence(path.lastIndexOf('/') + 1, path.length());

            	holder.name.setText(title);
		
            	// The pic_num string is used as a String.format pattern with the folder's image
            	// count as its only argument.
            	if(position < list.size())
            		holder.count.setText(String.format(context.getString(StringRes.pic_num), list.get(position).size));
            	
            	if(bit != null) {
            		holder.icon.setImageBitmap(bit);
            	}
            	else {
            		holder.icon.setImageResource(DEFAULT_ICON);
            	}
            } 
            return convertView;
        } 
    }

    /**
     * Adapter for video icons: it decodes only PhotoItem.thumbpath and has no fallback to the
     * original file, so items without a decodable thumbnail show DEFAULT_ICON.
     */
    public static final class VideoIconViewAdapter extends BaseAdapter {
    	private List<PhotoItem> list; 
    	private LayoutInflater mInflater;
    	private int layout;
    		
    	public VideoIconViewAdapter(Context context,int layoutId, List<PhotoItem> arrayList) {
    		list = arrayList;
    		mInflater = LayoutInflater.from(context);
    		layout = layoutId;
    	}

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(layout, null);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(IdRes.IconView_icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder)convertView.getTag();
            }
            Bitmap bit = null;
            String tpath = null;
            if(position >=0 && position < list.size())
            {
            	tpath = list.get(position).thumbpath;
                
                if(tpath != null) {
                	bit = BitmapFactory.decodeFile(tpath);
                }
            }
            if(bit != null) {
            	holder.icon.setImageBitmap(bit);
            }
            else {
            	holder.icon.setImageResource(DEFAULT_ICON);
            }
            return convertView;
        }
    }
}
