/*
 * Completes a PageIndexLoader. On success it stores the loaded pages in the loader's item. In
 * every case it then sends message 1 with that item to the activity handler, so a failed load
 * still delivers the item, only without pages.
 */
package com.torvibex.app.wawaschool.course;

import android.os.Message;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.media.xml.PageListListener;

import java.util.ArrayList;

class PageIndexLoadListener implements PageListListener {
	final PageIndexLoader task;
	PageIndexLoadListener(PageIndexLoader task) {
		this.task = task;
	}
	@Override
	public void onLoaded(boolean success, ArrayList<PageInfo> pages, String path) {
		if (success && task.item != null) {
			task.item.pages = pages;
		}

		Message msg = task.activity.handler.obtainMessage(1);
		msg.obj = task.item;
		task.activity.handler.sendMessage(msg);
	}
}
