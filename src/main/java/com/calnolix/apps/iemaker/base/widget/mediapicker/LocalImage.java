/*
 * Reads the external image store through a ContentResolver and turns its rows into FolderItem
 * entries, one per bucket, and PhotoItem entries, one per image. SetDataApater stores the resolver
 * in the static mCr and then fills the folder list. getThumbnailPath always queries through mCr,
 * so SetDataApater must run before getAllPhotoList or getPhotoList, even though those two take
 * their own resolver. Each folder row costs two extra queries, one to count its images and one to
 * find a thumbnail.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import static android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Images.ImageColumns.BUCKET_ID;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImage {

	final static String TAG = "LocalImage";

	/**
	 * Column positions in BUCKET_PROJECTION_IMAGES; reordering that array means updating these.
	 */
	final static int BUCKET_ID_INDEX = 0;
	final static int BUCKET_NAME_INDEX = 1;
	final static int BUCKET_NAME_DATA = 2;
	final static int BUCKET_IMAGE_ID = 3;
	final static String DEFAULT_BUCKET_SORT_ORDER = "upper(bucket_display_name) ASC";
	public final static String DEFAULT_IMAGE_SORT_ORDER = "title ASC";
	final static String BUCKET_PROJECTION_IMAGES[] = new String[] {
			BUCKET_ID,
			BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATA, // for preview
			MediaStore.Images.Media._ID
				};

	GridView mFolderView;

	/**
	 * Shared by every static method here and set only in SetDataApater.
	 */
	static ContentResolver mCr;

	static void LoadFolderList(ArrayList<FolderItem> migAy) {

		// The selection closes the provider's parentheses and appends a GROUP BY on the bucket id,
		// so the cursor yields one row per folder with a non-zero bucket id, sorted by folder name
		// ignoring case.
		Cursor c = mCr.query(Images.Media.EXTERNAL_CONTENT_URI,
				BUCKET_PROJECTION_IMAGES, BUCKET_ID + "!=0"+ ") GROUP BY (" + BUCKET_ID + " ",
				null, DEFAULT_BUCKET_SORT_ORDER);
		if(c.moveToFirst())
			do
			{

				long bid = c.getLong(BUCKET_ID_INDEX);

				// Counts the bucket's images with a separate query; if that query returns null the
				// folder is reported with size 0.
				Cursor photoc = mCr.query(Images.Media.EXTERNAL_CONTENT_URI, null,
						BUCKET_ID + "=" + bid, null, null);

				int size=0;
				if(photoc != null)
				{
					size = photoc.getCount();
					photoc.close();
				}

				// DATA holds the file path of the row the grouped query picked for this bucket;
				// its parent directory becomes the folder path and the file itself the folder's
				// first file.
				String path = c.getString(BUCKET_NAME_DATA);
				File file = new File(path);
				String folderpath = file.getParent();
				Long imgid = c.getLong(BUCKET_IMAGE_ID);
				FolderItem mig = new FolderItem();
				mig.buckid = bid;

				mig.imageid = imgid;
				mig.path = folderpath;
				mig.firstfile = path;
				mig.thumbnail = getThumbnailPath(imgid);

				mig.size = size;
				migAy.add(mig);

			}while(c.moveToNext());
		c.close();

	}

	public static void SetDataApater(ContentResolver cr, ArrayList<FolderItem> migAy) {

		mCr = cr;

		LoadFolderList(migAy);

	}

	public static void getAllPhotoList(ContentResolver mcr, List<PhotoItem> list) {

		String projection[] = {Images.Media._ID, Images.Media.DATA,
				Images.Media.BUCKET_ID};

		// Clears the caller's list first, so a call replaces its contents rather than appending.
		list.clear();
		Cursor mCursor =  mcr.query(Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, DEFAULT_IMAGE_SORT_ORDER);
		if (mCursor != null) {
			if(mCursor.moveToFirst())
				do {
					PhotoItem photo = new PhotoItem();
					photo.storeid = mCursor.getLong(0);
					photo.path = mCursor.getString(1);
					photo.buckid = mCursor.getLong(2);

					photo.thumbpath = getThumbnailPath(photo.storeid);

					list.add(photo);

				} while(mCursor.moveToNext());
			mCursor.close();
		}

	}


	public static void getPhotoList(ContentResolver mcr, List<PhotoItem> list, long buckid) {

		String projection[] = {Images.Media._ID, Images.Media.DATA,
				Images.Media.BUCKET_ID};

		list.clear();

		// Same row mapping as getAllPhotoList, limited to one bucket; for example, bucket 42 gives
		// the selection bucket_id=42.
		Cursor mCursor =  mcr.query(Images.Media.EXTERNAL_CONTENT_URI,
				projection,  BUCKET_ID + "=" + buckid, null, DEFAULT_IMAGE_SORT_ORDER);

		if (mCursor != null) {
			if(mCursor.moveToFirst())
				do {
					PhotoItem photo = new PhotoItem();
					photo.storeid = mCursor.getLong(0);
					photo.path = mCursor.getString(1);
					photo.buckid = mCursor.getLong(2);

					photo.thumbpath = getThumbnailPath(photo.storeid);

					list.add(photo);

				} while(mCursor.moveToNext());
			mCursor.close();
		}

	}

	public static String getThumbnailPath(long imgId) {
		String urlthumb = null;
		Cursor cursor;
		String thumbColumns[] = { Thumbnails._ID, Thumbnails.IMAGE_ID,
				Thumbnails.DATA };

		cursor = mCr.query(Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
				Thumbnails.IMAGE_ID + "=" + imgId, null, null);

		// If several thumbnail rows match the image id, the loop leaves the last row's path; with
		// no match the result stays null.
		if (cursor.moveToFirst()) {
			int thumbID = cursor.getColumnIndex(Thumbnails._ID);
			int imageID = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataindex =cursor.getColumnIndex(Thumbnails.DATA);
			do {
				cursor.getInt(thumbID);
				cursor.getInt(imageID);
				String data = cursor.getString(dataindex);
				urlthumb = data;
			} while (cursor.moveToNext());
		}
		cursor.close();

		return urlthumb;

	}

}
