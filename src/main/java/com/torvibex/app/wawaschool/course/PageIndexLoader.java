/*
 * Loads one page index file asynchronously for a merge item; its listener fills item.pages and
 * passes the item to the activity handler.
 */
package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.media.xml.PageListListener;
import com.calnolix.apps.iemaker.base.media.xml.PageListLoader;

class PageIndexLoader {
	private String pagePath = null;
	final MergeActivity activity;
	MergeItemTag item = null;

	public PageIndexLoader(MergeActivity activity, String pagePath, MergeItemTag item) {
		this.activity = activity;
		this.pagePath = pagePath;
		this.item = item;
	}
	
	public void load() {
		PageListLoader loader = new PageListLoader(pagePath);
		loader.setListener(listener);
		loader.loadAsync();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * load is called.
	 */
	private PageListListener listener = new PageIndexLoadListener(this);
}
