/*
 * Names view ids from R. SharePopupView finds its inner panel, grid and cancel row through these
 * ids, and its SimpleAdapter fills each grid item's image and text through imageView1 and
 * textView1.
 */
package com.calnolix.apps.share;

public final class ShareViewIds {
	public static final int share_root_layout = R.id.share_root_layout;
	public static final int share_pop_layout = R.id.share_pop_layout;
	public static final int share_gridView = R.id.share_gridView;
	public static final int share_cancel = R.id.share_cancel;
	/** grid item
	 * 	{@link ShareLayoutRes}@share_item */
	public static final int textView1 = R.id.textView1;
	public static final int imageView1 = R.id.imageView1;
}
