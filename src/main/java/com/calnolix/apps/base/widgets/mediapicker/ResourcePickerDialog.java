/*
 * Shows a two-page picker dialog: a grid of image folders and a grid of photos, switched through a
 * ViewFlipper. onCreate wires the camera and back buttons and the grids, then calls
 * setupDataByType, which loads folders through LocalImage and binds the two adapters. The back
 * button and the system back key both return from the photo grid to the folder grid. A camera tap
 * calls CameraClickCallback and dismisses the dialog; item taps go to FolderItemClickListener and
 * PhotoItemClickListener, which receive this dialog.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StringRes;
import com.calnolix.apps.resources.StyleRes;

import java.util.ArrayList;
import java.util.List;

public class ResourcePickerDialog extends Dialog{
	private Context mContext = null;
	static final String TAG = "LocalImage";
	TextView mTabName = null;	
	ViewFlipper viewswitch;
	TextView folderName;
	View backBtn;
    GridView mFolderView;//folder view list
    GridView mPhotoView;
    ScrollView scrollView;
    GridView gridview;
    ContentResolver mCr;
    ArrayList<FolderItem> mFolderAy;
    List<PhotoItem> mResAy;
    AppViewAdapters.FolderViewAdapter mFolderAdapter;
    AppViewAdapters.AppIconViewAdapter mResItemsAdapter;
    long mPhotoBuckId = 0;
    long mFolderId = 0;
    int selectionId = 0;
    boolean bFolderView;
    int mMediaType = 0;
    ResourceItemClickCallback mMediaItemClickCallback = null;
    CameraClickCallback mCameraClickCallback = null;
    
    /**
     * The only media type this dialog loads data for; for other types the folder list stays empty
     * and the camera button is hidden.
     */
    public static final int MEDIA_TYPE_PHOTO = 0;
    
    /**
     * Receives the dialog with a media path, a thumbnail path, the media type and a bucket id.
     */
    public static interface ResourceItemClickCallback{
    	public void onClick(Dialog dialog, String mpath, String mtpath, int mtype, int bkid);
    }
    
    public static interface CameraClickCallback{
    	public void onClick(Dialog dialog);
    }
    
    public ResourcePickerDialog(Context context, int mediatype, ResourceItemClickCallback msClickCallback, CameraClickCallback cameraCallback) {
    	super(context, StyleRes.Theme_PageDialog);
        try {
        	mContext = context;
        	mMediaItemClickCallback = msClickCallback;
        	mCameraClickCallback = cameraCallback;
        } catch (ClassCastException e) {
            e.printStackTrace();
            mContext = null;
        }
        
        mMediaType = mediatype;
    }
    
    /**
     * Relies on mTabName, mFolderView and mPhotoView already being found, so it has to run at the
     * end of onCreate.
     */
    private void setupDataByType(int mediatype) {
        mCr = getContext().getContentResolver();
        mFolderAy = new ArrayList<FolderItem>();
        mResAy = new ArrayList<PhotoItem>();

	    	// Only the photo type fills mFolderAy; mResAy starts empty and is not filled here.
	    	if(mediatype == MEDIA_TYPE_PHOTO) {
	    		LocalImage.SetDataApater(mCr, mFolderAy);
	    		mTabName.setText(StringRes.photolib);
	    	}
    	
    	// Both adapters hold these lists by reference, so filling them later and notifying the
    	// adapter updates the grids.
    	mFolderAdapter = new AppViewAdapters.FolderViewAdapter(getContext(),LayoutRes.folder_view_body2, mFolderAy, mediatype);
    	mResItemsAdapter = new AppViewAdapters.AppIconViewAdapter(getContext(),LayoutRes.icon_view_body, mResAy);
    	
    	mFolderView.setAdapter(mFolderAdapter);
    	mPhotoView.setAdapter(mResItemsAdapter);
    }
    
    /**
     * While the photo grid is showing, back acts like the on-screen back button and returns to
     * folders; otherwise the dialog handles back as usual.
     */
    @Override
    public void onBackPressed() {
        if (mPhotoView.getVisibility() == View.VISIBLE) {
            backBtn.performClick();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutRes.image_picker);
		setCanceledOnTouchOutside(true);
		
		Window window = getWindow();

		// Dim amount 0 together with FLAG_DIM_BEHIND keeps the window's dim flag set without
		// visibly darkening what is behind it.
		WindowManager.LayoutParams params = window.getAttributes();  
		params.dimAmount=0.0f;
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		View btn_Camera = findViewById(IdRes.btn_pick_camera);
		//判断系统是否支持触摸事件
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) 
        {
        	//屏蔽相机按钮
        	btn_Camera.setEnabled(false);
        	btn_Camera.setVisibility(View.INVISIBLE);
        }
        
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if(mMediaType != MEDIA_TYPE_PHOTO) {
        	//屏蔽相机按钮
        	btn_Camera.setEnabled(false);
        	btn_Camera.setVisibility(View.INVISIBLE);
        }
		
		// The callback runs before dismiss, and the dialog is dismissed even when no callback was
		// given.
		btn_Camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCameraClickCallback != null) {
					mCameraClickCallback.onClick(ResourcePickerDialog.this);
				}
				dismiss();
			}
		});
		
		// The back button starts disabled because the folder grid is the first page shown.
		backBtn = findViewById(IdRes.back);
		backBtn.setEnabled(false);
		// Reverses the folder-to-photo switch: it shows the folder grid, hides the photo grid,
		// steps the flipper back one child and disables itself again.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFolderView.setVisibility(View.VISIBLE);
				mPhotoView.setVisibility(View.GONE);
				viewswitch.showPrevious();
				backBtn.setEnabled(false);
			    if(mMediaType == MEDIA_TYPE_PHOTO) {
			    		mTabName.setText(StringRes.photolib);
			    }
			}
		});
		
		mTabName=(TextView)findViewById(IdRes.tabname);
		viewswitch = (ViewFlipper)findViewById(IdRes.viewswitcher);
		mFolderView = (GridView)findViewById(IdRes.folder_list);
	    mFolderView.setOnItemClickListener(new FolderItemClickListener(this));
	    mFolderView.setVisibility(View.VISIBLE);
	    mPhotoView = (GridView)findViewById(IdRes.photolist);
	    mPhotoView.setOnItemClickListener(new PhotoItemClickListener(this));
	    mPhotoView.setVisibility(View.GONE);
	    folderName = (TextView)findViewById(IdRes.foldername);
        folderName.setText(null);
	    
	    selectionId = 0;
	    
	    // Loads the data last, after every view it touches has been found.
	    setupDataByType(mMediaType);
    }


 
	/**
	 * Adds nothing beyond the Dialog behaviour.
	 */
	protected void onStop() {
		super.onStop();
	}
	
}
