/*
 * A dialog offering ways to start a new homework: PDF, whiteboard, camera or image, each with a
 * public int code from 0 to 3. onCreate sets the content view and sizes the base layout to the
 * width and height given at construction. setupViews then attaches a cancel listener and one
 * listener per option button, each listener's number matching that option's code. SelectListener
 * receives a type and the dialog.
 */
package com.calnolix.apps.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StyleRes;

public class NewHomeworkTypeDialog extends Dialog {
	
	/**
	 * Button listeners follow these codes, so the picture button uses option 3 and the camera
	 * button option 2.
	 */
	public final static int START_WITH_PDF = 0;
	public final static int START_WITH_WHITEBOARD = 1;
	public final static int START_WITH_CAMERA = 2;
	public final static int START_WITH_IMAGE = 3;
	
	NewHomeworkTypeDialog.SelectListener mSelectListener = null;
	
	private int mWidth = 0;
	private int mHeight = 0;
	
	public NewHomeworkTypeDialog(Context context, int width, int height, NewHomeworkTypeDialog.SelectListener listener) {
        super(context, StyleRes.Theme_PageDialog);
        mSelectListener = listener;
        mWidth = width;
        mHeight = height;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.new_homework_type_view);

        // A zero dim amount with FLAG_DIM_BEHIND leaves the window behind undimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        // Every lookup is null-checked, so a layout lacking an id simply skips that sizing or
        // button.
        View base = findViewById(IdRes.base_layout);
        if (base != null) {
        	ViewGroup.LayoutParams params = base.getLayoutParams();
        	if (params != null) {
        		params.width = mWidth;
        		params.height = mHeight;
        		base.setLayoutParams(params);
        	}
        }
        
        // Runs after setContentView, since the buttons can be found only once the layout is
        // inflated.
        setupViews();
	}
	
	private void setupViews() {
		View cancleBtn = findViewById(IdRes.cancel_button);
		if (cancleBtn != null) {
			cancleBtn.setOnClickListener(new NewHomeworkTypeCancelListener(NewHomeworkTypeDialog.this));
		}

		View pdfBtn = findViewById(IdRes.pdf_btn);
		if (pdfBtn != null) {
			pdfBtn.setOnClickListener(new HomeworkTypeOption0ClickListener(NewHomeworkTypeDialog.this));
		}
		
		View whiteboardBtn = findViewById(IdRes.whiteboard_btn);
		if (whiteboardBtn != null) {
			whiteboardBtn.setOnClickListener(new HomeworkTypeOption1ClickListener(NewHomeworkTypeDialog.this));
		}
		
		View pictureBtn = findViewById(IdRes.picture_btn);
		if (pictureBtn != null) {
			pictureBtn.setOnClickListener(new HomeworkTypeOption3ClickListener(NewHomeworkTypeDialog.this));
		}
		
		View cameraBtn = findViewById(IdRes.camera_btn);
		if (cameraBtn != null) {
			cameraBtn.setOnClickListener(new HomeworkTypeOption2ClickListener(NewHomeworkTypeDialog.this));
		}
	}
	

	public interface SelectListener {
		void onClick(int type, Dialog dlg);
	}
}
