/*
 * Fills a MergeItemView's thumbnail and name on the handler's thread once the thumbnail view has a
 * measured height, and re-posts itself every second until it does.
 */
package com.torvibex.app.wawaschool.course.views;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

class CoursewareThumbHandler extends Handler {
		
	final MergeItemView view;
		
	CoursewareThumbHandler(MergeItemView view) {
		this.view = view;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {	
			// Message code 0 is the only one handled; other codes are ignored.
			case 0:
				view.mThumbHeight = view.thumb.getHeight();
				// The retry has no limit, so a thumbnail that never gets a height keeps posting a
				// message every 1000 ms.
				if (view.mThumbHeight == 0) {
					// 缩略图控件尚未布局完成，稍后重试
					sendEmptyMessageDelayed(0, 1000);
				}else {
					if (view.mCoursewareInfo != null) {
						Bitmap thumbBitmap = null;
						String mergefile = view.mCoursewareInfo.mPath + File.separator + "head.jpg";
						// The image is read from head.jpg inside the courseware folder and loaded
						// with the measured thumbnail height; if nothing loads, the default
						// whiteboard image is shown instead.
						thumbBitmap = FileUtils.loadBitmap(mergefile, 0, view.mThumbHeight, 0);
						if(thumbBitmap != null){
							view.thumb.setImageBitmap(thumbBitmap);
						}else {
							view.thumb.setImageResource(R.drawable.whiteboard_color);
						}
						// The shown name is taken from the courseware path.
						view.name.setText(FileUtils.getFileName(view.mCoursewareInfo.mPath));
					} else {
						// 显示默认封面
						view.thumb.setImageResource(R.drawable.whiteboard_color);
					}
				}
				break;
		}
	}
	
}
