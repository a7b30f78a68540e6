/*
 * Builds the same FolderItem and PhotoItem lists as the media-store loaders, but from imported
 * slide folders supplied by a SlidesHandler instead of a ContentResolver. SetDataApater keeps the
 * handler in a static field and lists folders, and getSlidesList lists the slides of one folder
 * path. Both set bucket and store ids to 0. Both pick each thumbnail by probing files on disk:
 * thumbnail.jpg, then pdf_page_1.jpg, then the first file a filter accepts.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import static android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Images.ImageColumns.BUCKET_ID;

import android.provider.MediaStore;
import android.widget.GridView;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImported {

	/*
	 * Get the imported Slides List.
	 */
	public interface SlidesHandler {

		/**
		 * Returns one NormalProperty per imported folder; only mPath, mTitle and mCount are read
		 * here, and null or empty means no folders.
		 */
		public ArrayList<NormalProperty> getSlidesFolderList();

		/**
		 * Returns the slides of a folder, each mPath naming the slide's own directory, which is
		 * searched for its thumbnail.
		 */
		public ArrayList<NormalProperty> getSlidesListByFolderPath(final String folderPath);

	}

	final static String TAG = "LocalImported";

	final static int BUCKET_ID_INDEX = 0;
	final static int BUCKET_NAME_INDEX = 1;
	final static int BUCKET_NAME_DATA = 2;
	final static int BUCKET_IMAGE_ID = 3;
	final static String DEFAULT_BUCKET_SORT_ORDER = "upper(bucket_display_name) ASC";

	final static String BUCKET_PROJECTION_IMAGES[] = new String[] {
			BUCKET_ID,
			BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATA, // for preview
			MediaStore.Images.Media._ID
				};

	static SlidesHandler mSlidesHandler = null;
	GridView mFolderView;

	static void LoadFolderList(SlidesHandler slidesHandler, ArrayList<FolderItem> migAy) {

		if(slidesHandler != null){
			ArrayList<NormalProperty> folderItems = slidesHandler.getSlidesFolderList();
			if(folderItems != null && folderItems.size() > 0){
				NormalProperty folderItem = null;
				for(int i = 0; i < folderItems.size(); i++){
					folderItem = folderItems.get(i);
					// Folders whose count is zero or less are skipped, so they never appear in the
					// grid.
					if(folderItem.mCount > 0){
						FolderItem mig = new FolderItem();
						mig.buckid = 0;
						mig.imageid = 0;
						mig.path = folderItem.mPath;
						mig.size = (int)folderItem.mCount;

						mig.title = folderItem.mTitle;
						// The folder's thumbnail comes from its first slide; with no slides it
						// stays null.
						ArrayList<NormalProperty> slidesItems = slidesHandler.getSlidesListByFolderPath(folderItem.mPath);
						NormalProperty firstSlideItem = null;
						if(slidesItems != null && slidesItems.size() > 0){
							firstSlideItem = slidesItems.get(0);
						}
						String durl = firstSlideItem == null ? null : firstSlideItem.mPath + File.separator + "thumbnail.jpg";
						// Example: a first slide at /x/s1 tries /x/s1/thumbnail.jpg, then
						// /x/s1/pdf_page_1.jpg, then the first file ImageFileFilter accepts in
						// /x/s1; if that directory is missing, the pdf_page_1 path is kept even
						// though the file does not exist.
						if(durl != null && !new File(durl).exists()){
							// fall back to the first pdf page image
							durl = firstSlideItem.mPath + File.separator + "pdf_page_1.jpg";
							if(!new File(durl).exists()){
								// fall back to the first matching file in the folder
								if(new File(firstSlideItem.mPath).exists()){
					                File[] f = new File(firstSlideItem.mPath).listFiles(new ImageFileFilter());
					                if(f != null && f.length > 0){
					                	durl = f[0].getPath();
					                }else{
					                	durl = null;
					                }
								}
							}
						}
						mig.thumbnail = durl;
						if(migAy == null)
							migAy = new ArrayList<FolderItem>();
						migAy.add(mig);
					}
				}
			}
		}
	}

	public static void SetDataApater(SlidesHandler slidesHandler, ArrayList<FolderItem> migAy) {

		mSlidesHandler = slidesHandler;

		LoadFolderList(slidesHandler, migAy);

	}

	public static void getSlidesList(final SlidesHandler slidesHandler, List<PhotoItem> list, final String folderPath) {

		// A null handler, or a null or empty slide list, leaves the caller's list untouched;
		// unlike the folder loader, no slides are filtered out and the list is not cleared first.
		if(slidesHandler != null){
			ArrayList<NormalProperty> slidesItems = slidesHandler.getSlidesListByFolderPath(folderPath);
			if(slidesItems != null && slidesItems.size() > 0){
				for(int i = 0; i < slidesItems.size(); i++){
					NormalProperty p = slidesItems.get(i);
					PhotoItem photo = new PhotoItem();
					photo.storeid = 0;
					photo.path = p.mPath;
					photo.buckid = 0;
					//setting thumbnail.
					String durl = photo.path + File.separator + "thumbnail.jpg";
					if(!new File(durl).exists()){
						// fall back to the first pdf page image
						durl = photo.path + File.separator + "pdf_page_" + "1.jpg";
						if(!new File(durl).exists()){
							if(!new File(durl).exists()){
								// fall back to the first matching file in the folder
								if(new File(photo.path).exists()){
					                // This last fallback uses PdfPageFileFilter, whereas the
					                // folder thumbnail uses ImageFileFilter.
					                File[] f = new File(photo.path).listFiles(new PdfPageFileFilter());
					                if(f != null && f.length > 0){
					                	durl = f[0].getPath();
					                }else{
					                	durl = null;
					                }
								}
							}
						}
					}
					photo.thumbpath = durl;
					list.add(photo);
				}
			}
		}
	}

}
