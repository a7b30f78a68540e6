/*
 * Maps drawable resource ids from the package's generated R class to named static int constants,
 * for the launcher icon and for the share platform images.
 */
package com.calnolix.apps.share;

public final class ShareIconRes {
	public static final int ic_launcher = R.drawable.ic_launcher;

	/**
	 * Each of the five platforms in this group has a pair of drawables, marked either on and off
	 * or plain and gray.
	 */
	public static final int umeng_socialize_qq_off = R.drawable.umeng_socialize_qq_off;
	public static final int umeng_socialize_qq_on = R.drawable.umeng_socialize_qq_on;
	public static final int umeng_socialize_qzone_off = R.drawable.umeng_socialize_qzone_off;
	public static final int umeng_socialize_qzone_on = R.drawable.umeng_socialize_qzone_on;
	public static final int umeng_socialize_wawachat_on = R.drawable.umeng_socialize_wawachat_on;
	public static final int umeng_socialize_wawachat_off = R.drawable.umeng_socialize_wawachat_off;
	public static final int umeng_socialize_wechat = R.drawable.umeng_socialize_wechat;
	public static final int umeng_socialize_wechat_gray = R.drawable.umeng_socialize_wechat_gray;
	public static final int umeng_socialize_wxcircle = R.drawable.umeng_socialize_wxcircle;
	public static final int umeng_socialize_wxcircle_gray = R.drawable.umeng_socialize_wxcircle_gray;

	/**
	 * SharePopupView's iconIds array uses these five in the order wechat, wxcircle, qq, qzone,
	 * wawachat, which is not the order they are declared in here.
	 */
	public static final int umeng_share_qq_btn = R.drawable.umeng_share_qq_btn;
	public static final int umeng_share_qzone_btn = R.drawable.umeng_share_qzone_btn;
	public static final int umeng_share_wawachat_btn = R.drawable.umeng_share_wawachat_btn;
	public static final int umeng_share_wechat_btn = R.drawable.umeng_share_wechat_btn;
	public static final int umeng_share_wxcircle_btn = R.drawable.umeng_share_wxcircle_btn;
}
