/*
 * Reads the external video store through a ContentResolver, restricted to paths ending in one of a
 * list of extensions, and fills FolderItem and PhotoItem lists as the image loader does.
 * SetDataApater stores the resolver in the static mCr, fixes the extensions to .mp4 and .MP4 and
 * lists folders, each with a per-bucket count query and a thumbnail. getThumbnailPath uses mCr, so
 * SetDataApater must run before getAllVideoList or getVideoList. When the store has no thumbnail
 * for a video, one is rendered from the file and cached as a JPEG on external storage.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import static android.provider.MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Video.VideoColumns.BUCKET_ID;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.GridView;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideo {

	final static String TAG = "LocalVideo";

	final static int BUCKET_ID_INDEX = 0;
	final static int BUCKET_NAME_INDEX = 1;
	final static int BUCKET_NAME_DATA = 2;
	final static int BUCKET_IMAGE_ID = 3;
	final static String DEFAULT_BUCKET_SORT_ORDER = "upper(bucket_display_name) ASC";
	public final static String DEFAULT_IMAGE_SORT_ORDER = "title ASC";
	final static String BUCKET_PROJECTION_VIDEOS[] = new String[] {
			BUCKET_ID,
			BUCKET_DISPLAY_NAME,
			MediaStore.Video.Media.DATA, // for preview
			MediaStore.Video.Media._ID
				};

	final static String BUCKET_PROJECTION_VIDEOINFO[] = new String[] {
		BUCKET_ID,
		BUCKET_DISPLAY_NAME,
		MediaStore.Video.Media.DATA, // for preview
		MediaStore.Video.Media._ID
			};

	/**
	 * Base name handed to BaseUtils.generateUniqueFileName to get the thumbnail cache directory.
	 */
	private static final String TEMP_SAVE_FOLDER_NAME = ".CourseSlideTemp";

	GridView mFolderView;

	static ContentResolver mCr;

	public class VideoInfo
	{
		int width;
		int height;
	}

	/**
	 * Expects at least one extension in videoFormates; each adds one LIKE term and one selection
	 * argument.
	 */
	static void LoadFolderList(ArrayList<FolderItem> migAy, List<String> videoFormates) {
        StringBuilder selection = new StringBuilder();
        String[] selArgs = new String[videoFormates.size()];

            selection.append("(");
            for(int i = 0; i < videoFormates.size(); i++){
                if(i > 0){
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Video.Media.DATA);
                selection.append(" LIKE ?");
                // Example: [.mp4, .MP4] gives (_data LIKE ? OR _data LIKE ?) with arguments %.mp4
                // and %.MP4, matching paths that end in either.
                selArgs[i] = "%" + videoFormates.get(i);
            }
            selection.append(")");

            // Despite its name this is the selection: the extension filter and a non-zero bucket
            // id, then a closing parenthesis and a GROUP BY on the bucket id, so one row comes
            // back per folder.
            String projection = selection + " AND " + BUCKET_ID + "!=0"+ ") GROUP BY (" + BUCKET_ID + " ";

		Cursor c = mCr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
		        BUCKET_PROJECTION_VIDEOS, projection,
		        selArgs, DEFAULT_BUCKET_SORT_ORDER);
		if(c.moveToFirst())
			do
			{

				long bid = c.getLong(BUCKET_ID_INDEX);

				// The count query reuses the extension filter and its arguments, so size counts
				// only matching videos in the bucket.
				String selectionvideo = selection + " AND " + BUCKET_ID + "=" + bid;
				Cursor videoc = mCr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
		                                    null, selectionvideo, selArgs, null);

				int size=0;
				if(videoc != null)
				{
					size = videoc.getCount();
					videoc.close();
				}


				String path = c.getString(BUCKET_NAME_DATA);
				File file = new File(path);
				String folderpath = file.getParent();
				Long videoid = c.getLong(BUCKET_IMAGE_ID);
				FolderItem mig = new FolderItem();
				mig.buckid = bid;

				mig.imageid = videoid;
				mig.path = folderpath;
				mig.firstfile = path;
				// The video's own path is passed so that a thumbnail can be rendered if the store
				// has none.
				mig.thumbnail = getThumbnailPath(videoid, path);

				mig.size = size;
				migAy.add(mig);

			}while(c.moveToNext());
		c.close();

	}

	public static void SetDataApater(ContentResolver cr, ArrayList<FolderItem> migAy) {

		mCr = cr;
        List<String> videoFormats = new ArrayList<String>();
        videoFormats.add(".mp4");
        videoFormats.add(".MP4");

		LoadFolderList(migAy, videoFormats);

	}

	public static void getAllVideoList(ContentResolver mcr, List<PhotoItem> list) {

		String projection[] = {MediaStore.Video.Media._ID,
		                       MediaStore.Video.Media.DATA,
				              MediaStore.Video.Media.BUCKET_ID};

		list.clear();

		 // Unlike the folder and bucket queries, this lists every video without the extension
		 // filter.
		 Cursor mCursor =  mcr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, DEFAULT_IMAGE_SORT_ORDER);
		if (mCursor != null) {
			if(mCursor.moveToFirst())
				do {
					PhotoItem photo = new PhotoItem();
					photo.storeid = mCursor.getLong(0);
					photo.path = mCursor.getString(1);
					photo.buckid = mCursor.getLong(2);

					photo.thumbpath = getThumbnailPath(photo.storeid, photo.path);

					list.add(photo);

				} while(mCursor.moveToNext());
			mCursor.close();
		}

	}

	public static String getThumbnailPath(long videoid, final String srcVideoPath) {
		String urlthumb = null;
		Cursor cursor;
		String thumbColumns[] = { Thumbnails._ID, Thumbnails.VIDEO_ID, Thumbnails.DATA };

		cursor = mCr.query(Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns, Thumbnails.VIDEO_ID + "=" + videoid, null, null);

		// The last matching thumbnail row wins; no match leaves urlthumb null and triggers the
		// fallback below.
		if (cursor.moveToFirst()) {
			int dataindex =cursor.getColumnIndex(Thumbnails.DATA);
			do {

				String data = cursor.getString(dataindex);
				urlthumb = data;
			} while (cursor.moveToNext());
		}
		cursor.close();

		if(urlthumb == null || urlthumb.length() == 0){
            // The cache directory is created and given a .nomedia file before any thumbnail is
            // written, so the media scanner leaves its JPEGs out of galleries.
            String dirName = BaseUtils.generateUniqueFileName(BaseUtils.externalStorageDir, TEMP_SAVE_FOLDER_NAME, null);
            String thumbDir = BaseUtils.externalStorageDir + File.separator + dirName + File.separator;
            BaseUtils.createDirectory(thumbDir);
            BaseUtils.createFile(thumbDir + ".nomedia");

		    // Thumbnail files are keyed by store id, so id 17 gives video_thumb_17.jpg; an
		    // existing file is reused without rendering.
		    String thumbName = thumbDir + "video_thumb_" + videoid + ".jpg";
		    if(!new File(thumbName).exists()){
		        // If rendering returns null, nothing is saved and the method returns null.
		        Bitmap thumbBitmap = ThumbnailUtils.createVideoThumbnail(srcVideoPath, Thumbnails.MINI_KIND);
		        if(thumbBitmap != null){
		            BaseUtils.saveBitmapAsJpeg(thumbBitmap, thumbName);
		            urlthumb = thumbName;
		        }
		    } else{
		        urlthumb = thumbName;
		    }
		}
		return urlthumb;
	}

	public static void getVideoList(ContentResolver mcr, List<PhotoItem> list, long buckid, List<String> videoFormates) {

		String projection[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
				              MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION};

		list.clear();

		StringBuilder selection = new StringBuilder();
		String[] selArgs = new String[videoFormates.size()];

        	selection.append("(");
            for(int i = 0; i < videoFormates.size(); i++){
                if(i > 0){
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Video.Media.DATA);
                selection.append(" LIKE ?");
                selArgs[i] = "%" + videoFormates.get(i);
            }
            selection.append(")");

            // Filters by extension and by the given bucket; for example, bucket 7 appends AND
            // bucket_id=7 after the parenthesised LIKE terms.
            String selectionBuf = selection + " AND " + BUCKET_ID + "=" + buckid;

		Cursor mCursor =  mcr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection,  selectionBuf, selArgs, DEFAULT_IMAGE_SORT_ORDER);

		if (mCursor != null) {
			if(mCursor.moveToFirst())
				do {
					PhotoItem photo = new PhotoItem();
					photo.storeid = mCursor.getLong(0);
					photo.path = mCursor.getString(1);
					photo.buckid = mCursor.getLong(2);
					// DURATION is in this projection only, so within this class only this method
					// fills a duration.
					photo.duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));

					photo.thumbpath = getThumbnailPath(photo.storeid, photo.path);

					list.add(photo);

				} while(mCursor.moveToNext());
			mCursor.close();
		}

	}

}
