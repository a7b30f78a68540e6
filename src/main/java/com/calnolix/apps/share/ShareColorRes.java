/*
 * Maps color resource ids from the package's generated R class to named static int constants; each
 * constant needs an R.color entry of the same name, or the class will not compile.
 */
package com.calnolix.apps.share;

public final class ShareColorRes {
	public static final int popup_view_bg = R.color.popup_view_bg;
	/**
	 * SharePopupView builds its window background ColorDrawable from this color.
	 */
	public static final int popup_root_view_bg = R.color.popup_root_view_bg;

	/**
	 * The remaining entries share the umeng_socialize prefix and, like the rest, hold resource
	 * ids, not color values; resolve them through Resources.getColor, as SharePopupView does.
	 */
	public static final int umeng_socialize_color_group = R.color.umeng_socialize_color_group;
	public static final int umeng_socialize_comments_bg = R.color.umeng_socialize_comments_bg;
	public static final int umeng_socialize_list_item_bgcolor = R.color.umeng_socialize_list_item_bgcolor;
	public static final int umeng_socialize_list_item_textcolor = R.color.umeng_socialize_list_item_textcolor;
	public static final int umeng_socialize_divider = R.color.umeng_socialize_divider;
	public static final int umeng_socialize_text_time = R.color.umeng_socialize_text_time;
	public static final int umeng_socialize_text_title = R.color.umeng_socialize_text_title;
	public static final int umeng_socialize_text_friends_list = R.color.umeng_socialize_text_friends_list;
	public static final int umeng_socialize_text_share_content = R.color.umeng_socialize_text_share_content;
	public static final int umeng_socialize_ucenter_bg = R.color.umeng_socialize_ucenter_bg;
	public static final int umeng_socialize_text_ucenter = R.color.umeng_socialize_text_ucenter;
	public static final int umeng_socialize_edit_bg = R.color.umeng_socialize_edit_bg;
	public static final int umeng_socialize_grid_divider_line = R.color.umeng_socialize_grid_divider_line;
}
