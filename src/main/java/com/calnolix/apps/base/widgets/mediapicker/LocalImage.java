/*
 * Loads image folders and photo lists from the external media store into FolderItem and PhotoItem
 * lists. SetDataApater stores a ContentResolver in the static mCr and then fills the folder list;
 * getThumbnailPath, which LoadFolderList and both photo-list methods call, queries through mCr.
 * SetDataApater must therefore have been called before getAllPhotoList or getPhotoList, even
 * though those two take their own resolver for the main query. Every query reads the cursor row by
 * row and closes it afterwards.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImage {
	static final String TAG = "LocalImage";
    GridView mFolderView;

    /**
     * Shared static resolver for folder and thumbnail queries; it is replaced on every
     * SetDataApater call.
     */
    static ContentResolver mCr;
    public final static String DEFAULT_IMAGE_SORT_ORDER = Media.TITLE
            + " ASC";
    /**
     * Folders are ordered by display name ignoring case, because of upper().
     */
    static final String DEFAULT_BUCKET_SORT_ORDER = "upper(" + Media.BUCKET_DISPLAY_NAME
            + ") ASC";

    /**
     * Column positions within BUCKET_PROJECTION_IMAGES; they must stay in step with that array's
     * order.
     */
    static final int BUCKET_ID_INDEX = 0;
    static final int BUCKET_NAME_INDEX = 1;
    static final int BUCKET_NAME_DATA = 2;
    static final int BUCKET_IMAGE_ID = 3;
    static final String[] BUCKET_PROJECTION_IMAGES = new String[] {
            ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME,
            ImageColumns.DATA,
            ImageColumns._ID,
    };

    /**
     * Adds one FolderItem per bucket to the list without clearing it first, so calling it twice
     * duplicates folders.
     */
    static void LoadFolderList(ArrayList<FolderItem> nfl){
        // The selection text closes and reopens a parenthesis so that, placed inside the
        // parentheses of the WHERE clause, it turns into a GROUP BY on bucket id, giving one row
        // per bucket with a nonzero id.
        Cursor c = mCr.query(Images.Media.EXTERNAL_CONTENT_URI,BUCKET_PROJECTION_IMAGES,
        		ImageColumns.BUCKET_ID+"!=0) GROUP BY ("+ImageColumns.BUCKET_ID+" ",null,DEFAULT_BUCKET_SORT_ORDER);
        
        if (c.moveToFirst()) {
            do{
            	long ibid = c.getLong(BUCKET_ID_INDEX);
            	// A separate count query runs per bucket, so n folders cost n extra queries; a
            	// null cursor counts as 0 images.
            	Cursor itemCr = mCr.query(Images.Media.EXTERNAL_CONTENT_URI,null,Images.Media.BUCKET_ID+"="+ibid,null,null);
            	int pnum = 0;
            	if (itemCr != null) {
            		pnum = itemCr.getCount();
            		itemCr.close();
            	}
            	
            	// The folder path is the parent directory of the grouped row's file, e.g.
            	// "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera"; the file path itself
            	// becomes firstfile.
            	String fa = c.getString(BUCKET_NAME_DATA);
            	File file = new File(fa);
            	fa = file.getParent();
            	
            	Long imgid = c.getLong(BUCKET_IMAGE_ID);                      	
            	FolderItem nfs = new FolderItem();
            	nfs.buckid = ibid;
            	nfs.imageid = imgid;
            	nfs.path = fa;
            	nfs.firstfile = c.getString(BUCKET_NAME_DATA);
            	// Looks up a thumbnail for the grouped row's image id; the result may be null, and
            	// the folder adapter then falls back to firstfile.
            	nfs.thumbnail = getThumbnailPath(imgid);
            	nfs.size = pnum;
            	nfl.add(nfs);
            	} while(c.moveToNext()); 
            }
        	     		         	
        	c.close();
        }
 
    
	/**
	 * Entry point that sets mCr and must precede any other call that reaches getThumbnailPath.
	 */
	public static void SetDataApater(ContentResolver cr, ArrayList<FolderItem> nfl){
    	mCr = cr;
    	LoadFolderList(nfl); 	
    }
    
    /**
     * Clears the list, then fills it with every external image sorted by title; a null cursor
     * leaves the list empty.
     */
    public static void getAllPhotoList(ContentResolver cr, List<PhotoItem> nfl) {
		String[] projection = {ImageColumns._ID, ImageColumns.DATA, ImageColumns.BUCKET_ID};
		nfl.clear();
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, DEFAULT_IMAGE_SORT_ORDER);
		if(cur == null)
			return;
		if(cur.moveToFirst()){ 
            do{
            	PhotoItem pi = new PhotoItem();
            	pi.storeid = cur.getLong(0);
            	pi.path = cur.getString(1);
            	pi.buckid = cur.getLong(2);
            	// Each photo costs one more thumbnail query, through mCr rather than the cr
            	// parameter.
            	pi.thumbpath = getThumbnailPath(pi.storeid); 
            	nfl.add(pi);
            	} while(cur.moveToNext());  
        }
		cur.close();
	}
    
    /**
     * Same as getAllPhotoList, but restricted to the bucket whose id is fid.
     */
    public static void getPhotoList(ContentResolver cr, List<PhotoItem> nfl, long fid) {
		String[] projection = {ImageColumns._ID, ImageColumns.DATA,ImageColumns.BUCKET_ID};
		nfl.clear();
		
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				ImageColumns.BUCKET_ID+"="+fid, null, DEFAULT_IMAGE_SORT_ORDER);
        if(cur==null) return;
        if(cur.moveToFirst()){ 
            do{
            	PhotoItem pi = new PhotoItem();
            	pi.storeid = cur.getLong(0);
            	pi.path = cur.getString(1);
            	pi.buckid = cur.getLong(2);
            	pi.thumbpath = getThumbnailPath(pi.storeid);            	
            	nfl.add(pi);
            	} while(cur.moveToNext());  
        }
		cur.close();
	}
    

    /**
     * Returns the DATA of the last thumbnail row found for the image id, or null when there is
     * none.
     */
    public static String getThumbnailPath(long imgid) {
    	String thumbNail = null;
    	String[] projection = new String[] { Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA }; 
    	Cursor cur = mCr.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, Thumbnails.IMAGE_ID+"="+imgid, null, null);
    	
    	if(cur.moveToFirst()){
			int id = -1;
			int imageId = -1;
			String data = null;
			int idColumn = cur.getColumnIndex(Thumbnails._ID);
			int imageIdColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(Thumbnails.DATA);
			
			do {  
				id = cur.getInt(idColumn);
				imageId = cur.getInt(imageIdColumn);
				data = cur.getString(dataColumn);
				// With several thumbnail rows, later rows overwrite earlier ones, so the last row
				// read wins.
				thumbNail = data;
			} while (cur.moveToNext());
		}
    	
    	cur.close();
		return thumbNail;
    }
}
