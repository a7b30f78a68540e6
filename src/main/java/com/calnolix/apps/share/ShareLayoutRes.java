/*
 * Names layout resource ids, among them the popup layout and the grid item layout that
 * SharePopupView inflates and binds.
 */
package com.calnolix.apps.share;

public final class ShareLayoutRes {
	public static final int main = R.layout.main;

	/** used in {@link SharePopupView}*/
	public static final int share_popup_view = R.layout.share_popup_view;

	public static final int share_item = R.layout.share_item;

}
