/*
 * A save dialog that offers save, continue and discard buttons, with an editable name and a
 * thumbnail preview. Constructors only store the arguments; the views are found and filled in
 * setupViews, which onCreate calls after setting the layout. The button listeners receive this
 * dialog, and the handler and title field are package-private so those listener classes can use
 * them. The thumbnail is decoded from a file path at a size derived from the screen.
 */
package com.calnolix.apps.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.res.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveDialog extends Dialog
{
    private final String DEFAYLT_TITLE = "homework_";
    /**
     * Declared Context but always given an Activity by the constructors; it is used for the window
     * service lookup.
     */
    Context mContext = null;
    SaveHandler mSaveHandler = null;
    private TextView mDialogTitle = null;
    EditText mTitleEdit = null;
    private TextView mCancelBtn = null;
    private TextView mOKBtn = null;
    private TextView mDiscardBtn = null;
    private ImageView mThumbImg = null;
    private String mTitleStr = null;
    private String mThumbPath = null;
    private String mHomeWorkTitle;

    public SaveDialog(Activity context, SaveHandler handler)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mSaveHandler = handler;
    }

    public SaveDialog(Activity context, String titleStr,
            String thumbPath, SaveHandler handler)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mTitleStr = titleStr;
        mThumbPath = thumbPath;
        mSaveHandler = handler;
    }

    /**
     * hwt, when non-null, becomes the prefilled name in place of the time-stamped default.
     */
    public SaveDialog(Activity context, String titleStr,String hwt,
            String thumbPath, SaveHandler handler)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mTitleStr = titleStr;
        mHomeWorkTitle = hwt;
        mThumbPath = thumbPath;
        mSaveHandler = handler;
    }

    /**
     * The default name joins the "homework_" prefix with the current local time as
     * year-month-day-hour-minute, separated by hyphens, so it changes once per minute.
     */
    private String getDefaultTitle()
    {
        SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        Date date = new Date(System.currentTimeMillis());
        return DEFAYLT_TITLE + simpleDateFormat.format(date);
    }

    private void setupSpinner()
    {
    }

    private void setupViews()
    {
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mTitleEdit = (EditText) findViewById(R.id.title_edit);
        if(mHomeWorkTitle != null){
        	mTitleEdit.setText(mHomeWorkTitle);
        }else{
        	mTitleEdit.setText(getDefaultTitle());
        }
        
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mCancelBtn.setText(R.string.continu);
        
        mOKBtn = (TextView) findViewById(R.id.confirm_btn);
        mDiscardBtn = (TextView) findViewById(R.id.discard_btn);
        mDiscardBtn.setVisibility(View.VISIBLE);
        // The name label is hidden while the edit field stays visible.
        findViewById(R.id.name_txt).setVisibility(View.GONE);

        // An empty or null custom title falls back to the save_title string.
        if (!TextUtils.isEmpty(mTitleStr))
        {
            mDialogTitle.setText(mTitleStr);
        }
        else
        {
            mDialogTitle.setText(R.string.save_title);
        }
        mCancelBtn.setText(R.string.continu);
        mOKBtn.setText(R.string.save);

        mThumbImg = (ImageView) findViewById(R.id.thumb_img);
        
        WindowManager WM = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = WM.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// The preview bound is a quarter of the shorter screen side. For example, a 720 by 1280
		// display gives 720 >> 2 = 180 pixels.
		int tn_max_pixel1 = screenWidth >= screenHeight ? screenHeight:screenWidth;
		int tn_max_pixel = tn_max_pixel1>>2;
        Bitmap bmp  = null;
        // The file check skips decoding for a missing path.
        if (mThumbPath != null && new File(mThumbPath).exists()){
        	bmp = SlideUtils.decodeBitmapRotated(
        			mThumbPath,0, tn_max_pixel,0);
        	
        }
        // A missing path, a missing file or a null decode result all show the type_pdf drawable
        // instead.
        if (bmp == null)
        {
            mThumbImg.setImageResource(R.drawable.type_pdf);
        } else
        {
            mThumbImg.setImageBitmap(bmp);
        }
        
        mCancelBtn.setOnClickListener(new SaveDialogCancelListener(this));
        mOKBtn.setOnClickListener(new SaveDialogSaveListener(this));
        mDiscardBtn.setOnClickListener(new SaveDialogDiscardListener(this));

        setupSpinner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_view);
        setupViews();
    }
}
