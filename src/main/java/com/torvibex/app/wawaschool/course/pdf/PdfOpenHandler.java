package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * 加载课程
 * @param activity
 * @param handler
 * @param path
 * @param dialog
 */
class PdfOpenHandler extends Handler {
	private final Activity activity;
	private final Handler callback;
	private final String path;
	private final ProgressDialog dialog;
	
	PdfOpenHandler(Activity activity, Handler handler,
			String path, ProgressDialog dialog) {
		this.activity = activity;
		this.callback = handler;
		this.path = path;
		this.dialog = dialog;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		// arg1 holds the page count and arg2 the status: PDF_UNLOCK means a password is needed,
		// PDF_ERROR means an error. Both of those statuses arrive with a count of 0.
		case PdfDocumentRenderer.MSG_INIT:
			//访问页面总数
			PdfCourseManager.pageCount = msg.arg1;
			//文档状态
			int statusInfo = msg.arg2; 
			//页面总数为0，并且文档需要密码
			if (PdfCourseManager.pageCount == 0 && statusInfo == PdfDocumentRenderer.PDF_UNLOCK) {
				// The dialog cannot be cancelled. Confirm queues the password, and the render
				// thread then reports MSG_INIT again, which lands back here.
				new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pdf_alert_pass)
					.setView(activity.getLayoutInflater().inflate(R.layout.pdf_password, null))
					.setPositiveButton(R.string.confirm, new PasswordClickListener(this))
					.setNegativeButton(R.string.cancel, 
							new DismissClickListener(this, dialog))
					.show()
            		.setCancelable(false);
				//页面总数为0，并且文档打开出错
			} else if (PdfCourseManager.pageCount == 0 && statusInfo == PdfDocumentRenderer.PDF_ERROR) {
				// On error the caller gets what 0 with no obj, just as when createLocalCourse
				// returns null.
				callback.sendEmptyMessage(0);
			} else {
				//创建一个本地课程，返回初始化课程信息对象
				LocalCourseInfo courseInfo = PdfCourseManager.
						createLocalCourse(activity, path, dialog);
				//将课程信息发送给调用方
				Message adapterMsg = new Message();
				adapterMsg.what = 0;
				adapterMsg.obj = courseInfo;
				callback.sendMessage(adapterMsg);
			}
			break;
		}
	}
}
