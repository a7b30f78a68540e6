/*
 * Shows a picker dialog with a folder grid and an item grid, filled from LocalImage, LocalVideo or
 * LocalImported according to the media type given at construction. onCreate looks up the views and
 * wires the click listeners. It hides the camera button unless photos are being picked on a
 * touchscreen device, then calls setupDataByType, which loads mFolderAy and binds both adapters;
 * mResAy starts empty. Pressing back while the item grid is visible goes through the back button's
 * listener instead of closing the dialog.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ResourcePickerDialog extends Dialog {

	public interface CameraClickCallback {

	    public void onClick(final Dialog dialog);

	}

	public interface ResourceItemClickCallback {

		/**
		 * Receives the chosen resource path, its thumbnail path and a width and height.
		 */
		public void onClick(final Dialog dialog, final String resPath, final String thumbPath, final int width, final int height);

	}

	final static String TAG = "LocalImage";

	/**
	 * These select the source in setupDataByType; any other value loads no folders and leaves the
	 * tab title unchanged.
	 */
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	public static final int MEDIA_TYPE_IMPORTED = 2;

	boolean bFolderView;
	ContentResolver mCr;
	TextView mTabName = null;
	View backBtn;

	TextView folderName;

	ArrayList<FolderItem> mFolderAy;
	AppViewAdapters.FolderViewAdapter mFolderAdapter;
	List<PhotoItem> mResAy;
	AppViewAdapters.AppIconViewAdapter mResItemsAdapter;
	private Context mContext;
	GridView mPhotoView;
	GridView mFolderView;
	ViewFlipper viewswitch;
	GridView gridview;
	ScrollView scrollView;
	long mPhotoBuckId = 0;
	long mFolderId = 0;
	int selectionId = 0;
	int mMediaType = MEDIA_TYPE_PHOTO;
	ResourceItemClickCallback mMediaItemClickCallback = null;
	CameraClickCallback mCameraClickCallback = null;
	LocalImported.SlidesHandler mSlidesHandler = null;

	/**
	 * With this constructor the imported type lists no folders, because the slides handler stays
	 * null.
	 */
	public ResourcePickerDialog(Context context, int mediaType, ResourceItemClickCallback clickCallback){
		super(context, StyleResources.Theme_PageDialog);
		try {
			mContext = context;
			mMediaItemClickCallback = clickCallback;
		}catch (ClassCastException e) {
			e.printStackTrace();
			mContext = null;
		}
		mMediaType = mediaType;
	}

    public ResourcePickerDialog(Context context, int mediaType, ResourceItemClickCallback clickCallback, LocalImported.SlidesHandler slidesHandler){
        super(context, StyleResources.Theme_PageDialog);
        try {
            mContext = context;
            mMediaItemClickCallback = clickCallback;
            mSlidesHandler = slidesHandler;
        }catch (ClassCastException e) {
            e.printStackTrace();
            mContext = null;
        }
        mMediaType = mediaType;
    }

	/**
	 * The only constructor that sets a camera callback.
	 */
	public ResourcePickerDialog(Context context, int mediaType, ResourceItemClickCallback clickCallback,CameraClickCallback cameraClickCallback) {
		super(context, StyleResources.Theme_PageDialog);
		try {
			mContext = context;
			mMediaItemClickCallback = clickCallback;
			mCameraClickCallback = cameraClickCallback;
		}catch (ClassCastException e) {
			e.printStackTrace();
			mContext = null;
		}
		mMediaType = mediaType;
	}

	/**
	 * Must run after onCreate has found mTabName, mFolderView and mPhotoView, since it writes to
	 * all three; both lists are created fresh on each call and the adapters are bound to the new
	 * ones.
	 */
	private void setupDataByType(int mediaType){
		mCr = getContext().getContentResolver();
		mFolderAy = new ArrayList<FolderItem>();
		mResAy =  new ArrayList<PhotoItem>();
		if(mediaType == MEDIA_TYPE_PHOTO){
			LocalImage.SetDataApater(mCr, mFolderAy);
			mTabName.setText(StringResources.photolib);
		}else if(mediaType == MEDIA_TYPE_VIDEO){
			LocalVideo.SetDataApater(mCr, mFolderAy);
			mTabName.setText(StringResources.add_video);
		}else if(mediaType == MEDIA_TYPE_IMPORTED){
            LocalImported.SetDataApater(mSlidesHandler, mFolderAy);
            mTabName.setText(StringResources.grid_tab_imported);
		}
		mFolderAdapter = new AppViewAdapters.FolderViewAdapter(getContext(), LayoutIds.folder_view_body2, mFolderAy, mediaType);
		mResItemsAdapter = new AppViewAdapters.AppIconViewAdapter(getContext(), LayoutIds.icon_view_body, mResAy);
		mFolderView.setAdapter(mFolderAdapter);
		mPhotoView.setAdapter(mResItemsAdapter);
	}

	@Override
	public void onBackPressed() {
		// While the items of a folder are shown, back acts like the on-screen back button rather
		// than dismissing the dialog.
		if(mPhotoView.getVisibility() == View.VISIBLE){
			backBtn.performClick();
		} else{
			super.onBackPressed();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.image_picker);

        setCanceledOnTouchOutside(true);

        // The dim flag is set with a dim amount of 0, so the window behind is not visibly
        // darkened.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount=0.0f;
        getWindow().setAttributes(params);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        View cameraFeature = this.findViewById(ViewIds.btn_pick_camera);
        PackageManager pm = mContext.getPackageManager();
        // The camera button is hidden with INVISIBLE, which keeps its layout space, when the
        // device reports no touchscreen or the media type is not photo.
        if(!pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)){
            cameraFeature.setEnabled(false);
            cameraFeature.setVisibility(View.INVISIBLE);
        }
        if(mMediaType != MEDIA_TYPE_PHOTO) {
            cameraFeature.setEnabled(false);
            cameraFeature.setVisibility(View.INVISIBLE);
        }
        cameraFeature.setOnClickListener(new CameraClickListener(this));

        backBtn = this.findViewById(ViewIds.back);
        // Disabled while the folder grid shows first.
        backBtn.setEnabled(false);
        backBtn.setOnClickListener(new BackButtonClickListener(this));

        mTabName = (TextView)this.findViewById(ViewIds.tabname);

        viewswitch = (ViewFlipper)findViewById(ViewIds.viewswitcher);

        mFolderView = (GridView)findViewById(ViewIds.folder_list);
        mFolderView.setOnItemClickListener(new FolderItemClickListener(this));
        // The folder grid starts visible and the item grid gone; onBackPressed reads that
        // visibility to decide what back does.
        mFolderView.setVisibility(View.VISIBLE);

        mPhotoView = (GridView)findViewById(ViewIds.photolist);
        mPhotoView.setOnItemClickListener(new MediaItemClickListener(this));
        mPhotoView.setVisibility(View.GONE);

        folderName = (TextView)findViewById(ViewIds.foldername);
        folderName.setText(null);

        selectionId = 0;

        // Called last because it needs the views found above.
        setupDataByType(mMediaType);

    }

	@Override
	protected void onStop() {
		super.onStop();
	}

}
