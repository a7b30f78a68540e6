/*
 * Maps string resource ids from the package's generated R class to named static int constants;
 * callers resolve them to text, for example with Context.getString, as SharePopupView does for its
 * grid labels.
 */
package com.calnolix.apps.share;

public final class ShareStringRes {
	public static final int app_name = R.string.app_name;
	/**
	 * These five are the labels in SharePopupView's labelIds array, in the order wechat_friends,
	 * wxcircle, qq_friends, qzone, wawachat; reordering that array has to be matched in its icon
	 * array.
	 */
	public static final int wechat_friends = R.string.wechat_friends;
	public static final int wxcircle = R.string.wxcircle;
	public static final int qq_friends = R.string.qq_friends;
	public static final int qzone = R.string.qzone;
	public static final int wawachat = R.string.wawachat;

	public static final int cancel = R.string.cancel;
	
	/**
	 * Four labels named for the pull, release, refreshing and tap states of a pull-to-refresh
	 * view.
	 */
	public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
	public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
	public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
	public static final int pull_to_refresh_tap_label = R.string.pull_to_refresh_tap_label;

	// umeng sdk
	public static final int umeng_socialize_network_break_alert = R.string.umeng_socialize_network_break_alert;
	/**
	 * Each constant mirrors the R field of the same name, so adding one here needs a matching
	 * string resource, or the R reference will not compile.
	 */
	public static final int umeng_socialize_back = R.string.umeng_socialize_back;
	public static final int umeng_socialize_comment = R.string.umeng_socialize_comment;
	public static final int umeng_socialize_comment_detail = R.string.umeng_socialize_comment_detail;
	public static final int umeng_socialize_near_At = R.string.umeng_socialize_near_At;
	public static final int umeng_socialize_friends = R.string.umeng_socialize_friends;
	public static final int umeng_socialize_send = R.string.umeng_socialize_send;
	public static final int umeng_socialize_tip_blacklist = R.string.umeng_socialize_tip_blacklist;
	public static final int umeng_socialize_tip_loginfailed = R.string.umeng_socialize_tip_loginfailed;
	public static final int umeng_socialize_msg_sec = R.string.umeng_socialize_msg_sec;
	public static final int umeng_socialize_msg_min = R.string.umeng_socialize_msg_min;
	public static final int umeng_socialize_msg_hor = R.string.umeng_socialize_msg_hor;
	public static final int umeng_socialize_ucenter_login_title_guide = R.string.umeng_socialize_ucenter_login_title_guide;
	public static final int umeng_socialize_ucenter_login_title_platform = R.string.umeng_socialize_ucenter_login_title_platform;
	public static final int umeng_socialize_share_content = R.string.umeng_socialize_share_content;
	public static final int umeng_socialize_login_qq = R.string.umeng_socialize_login_qq;
	public static final int umeng_socialize_login = R.string.umeng_socialize_login;
	public static final int umeng_socialize_text_authorize = R.string.umeng_socialize_text_authorize;
	public static final int umeng_socialize_text_unauthorize = R.string.umeng_socialize_text_unauthorize;
	public static final int umeng_socialize_text_ucenter = R.string.umeng_socialize_text_ucenter;
	public static final int umeng_socialize_text_login_fail = R.string.umeng_socialize_text_login_fail;
	public static final int umeng_socialize_text_comment_hint = R.string.umeng_socialize_text_comment_hint;
	public static final int umeng_socialize_text_friend_list = R.string.umeng_socialize_text_friend_list;
	public static final int umeng_socialize_text_visitor = R.string.umeng_socialize_text_visitor;
	public static final int umeng_socialize_text_choose_account = R.string.umeng_socialize_text_choose_account;
	public static final int umeng_socialize_text_tencent_no_connection = R.string.umeng_socialize_text_tencent_no_connection;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = R.string.umeng_socialize_text_tencent_oauth_login_fail;
	public static final int umeng_socialize_text_tencent_version_no_match = R.string.umeng_socialize_text_tencent_version_no_match;
	public static final int umeng_socialize_text_tencent_no_install = R.string.umeng_socialize_text_tencent_no_install;
	/**
	 * The waitting spelling is part of the R field names, so these constants have to use it
	 * exactly as written.
	 */
	public static final int umeng_socialize_text_waitting = R.string.umeng_socialize_text_waitting;
	public static final int umeng_socialize_text_waitting_weixin = R.string.umeng_socialize_text_waitting_weixin;
	public static final int umeng_socialize_text_waitting_weixin_circle = R.string.umeng_socialize_text_waitting_weixin_circle;
	public static final int umeng_socialize_text_waitting_yixin = R.string.umeng_socialize_text_waitting_yixin;
	public static final int umeng_socialize_text_waitting_yixin_circle = R.string.umeng_socialize_text_waitting_yixin_circle;
	public static final int umeng_socialize_text_waitting_qq = R.string.umeng_socialize_text_waitting_qq;
	public static final int umeng_socialize_text_waitting_qzone = R.string.umeng_socialize_text_waitting_qzone;
	public static final int umeng_socialize_text_waitting_redirect = R.string.umeng_socialize_text_waitting_redirect;
	public static final int umeng_socialize_text_waitting_message = R.string.umeng_socialize_text_waitting_message;
	public static final int umeng_socialize_text_loading_message = R.string.umeng_socialize_text_loading_message;
	/**
	 * The _key constants, like all the others here, hold resource ids, not string values; resolve
	 * them through a Context or Resources before use.
	 */
	public static final int umeng_socialize_text_tencent_key = R.string.umeng_socialize_text_tencent_key;
	public static final int umeng_socialize_text_sina_key = R.string.umeng_socialize_text_sina_key;
	public static final int umeng_socialize_text_qq_key = R.string.umeng_socialize_text_qq_key;
	public static final int umeng_socialize_text_qq_zone_key = R.string.umeng_socialize_text_qq_zone_key;
	public static final int umeng_socialize_text_renren_key = R.string.umeng_socialize_text_renren_key;
	public static final int umeng_socialize_text_douban_key = R.string.umeng_socialize_text_douban_key;
	public static final int umeng_socialize_text_weixin_key = R.string.umeng_socialize_text_weixin_key;
	public static final int umeng_socialize_text_weixin_circle_key = R.string.umeng_socialize_text_weixin_circle_key;
	public static final int umeng_socialize_text_add_custom_platform = R.string.umeng_socialize_text_add_custom_platform;
	/**
	 * Within this group, this is the one constant whose name has the umeng_example prefix rather
	 * than umeng_socialize; it keeps the name of its R field.
	 */
	public static final int umeng_example_home_btn_plus = R.string.umeng_example_home_btn_plus;
	public static final int umeng_socialize_text_waitting_share = R.string.umeng_socialize_text_waitting_share;
	public static final int umeng_socialize_content_hint = R.string.umeng_socialize_content_hint;
	public static final int umeng_socialize_cancel_btn_str = R.string.umeng_socialize_cancel_btn_str;
	public static final int umeng_socialize_send_btn_str = R.string.umeng_socialize_send_btn_str;
	public static final int umeng_socialize_img_des = R.string.umeng_socialize_img_des;
	/**
	 * As with every entry, renaming this constant leaves the R field unchanged, so callers must
	 * switch to the new name.
	 */
	public static final int umeng_socialize_share = R.string.umeng_socialize_share;
}
