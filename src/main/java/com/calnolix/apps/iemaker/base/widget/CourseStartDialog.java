/*
 * A themed dialog offering two choices, each with its own button; the constructor stores one
 * callback per choice, and onCreate inflates the layout and then attaches click handlers to
 * whichever of the two buttons the layout contains.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calnolix.apps.R;

public class CourseStartDialog extends Dialog {

	CourseStartDialog.PdfClickListener mPdfClickListener;
	CourseStartDialog.WhiteboardClickListener mWhiteboardClickListener;

	public CourseStartDialog(Context context,
			CourseStartDialog.PdfClickListener pdfClickListener,
			CourseStartDialog.WhiteboardClickListener whiteboardClickListener) {
		super(context, R.style.Theme_PageDialog);

		mPdfClickListener = pdfClickListener;
		mWhiteboardClickListener = whiteboardClickListener;
	}

	/**
	 * Must run after setContentView, since findViewById searches only the content already set; a
	 * button missing from the layout is skipped instead of failing.
	 */
	private void setupViews() {

		View pdf_btn = findViewById(R.id.pdf_btn);
		if(pdf_btn != null) {
			pdf_btn.setOnClickListener(new PdfButtonClickListener(this));
		}

		View whiteboard_btn = findViewById(R.id.whiteboard_btn);
		if(whiteboard_btn != null) {
			whiteboard_btn.setOnClickListener(new WhiteboardButtonClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_start_view);
		setupViews();
	}

	public interface PdfClickListener {

		void onClick(Dialog dialog);
	}

	public interface WhiteboardClickListener {

		void onClick(Dialog dialog);
	}

}
