/*
 * Shares a ShareData to WeChat, WeChat Moments, QQ or Qzone through the Umeng social service, and
 * shows a popup list for choosing one. The constructor gets the service and registers each
 * platform handler. showPopup builds a SharePopupView whose item clicks go to
 * PopupItemClickListener, which dismisses the popup and hands the position to the ShareCallback.
 * The callback's owner can then call share(position, data), which picks a per-platform method.
 * Each of those fills that platform's content object, stores it on the one shared service with
 * setShareMedia, and calls directShare with a post listener.
 */
package com.calnolix.apps.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareController {
	/**
	 * Read by PopupItemClickListener to dismiss the popup, and replaced on each showPopup call.
	 */
	SharePopupView popup = null;
	/**
	 * May stay null, in which case item clicks only dismiss the popup.
	 */
	ShareCallback callback = null;
	private Context context = null;
	private UMSocialService socialService = null;
	private AdapterView.OnItemClickListener itemClickListener = new PopupItemClickListener(
			this);
	private ShareParams shareParams;

	/**
	 * The service is fetched by a fixed descriptor, its toasts are turned off, and SDK logging is
	 * switched on before the platforms are registered.
	 */
	public ShareController(Context ctx) {
		this.context = ctx;
		this.socialService = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		this.socialService.getConfig().closeToast();
		Log.LOG = true;
		this.registerPlatforms();
	}

	public ShareController(Context ctx, ShareCallback cb) {
		this(ctx);
		this.callback = cb;
	}

	/**
	 * Both WeChat handlers use the same id pair, and setToCircle(true) makes the second one serve
	 * Moments.
	 */
	private void registerPlatforms() {

		// 微信
		UMWXHandler uMWXHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		uMWXHandler.addToSocialSDK();

		// 微信朋友圈
		UMWXHandler circleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();

		// The QQ and Qzone SSO handlers take an Activity, so with any other Context only the two
		// WeChat platforms are registered.
		if (!(context instanceof Activity)) {
			return;
		}

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	}

	private void shareWeixin(ShareData data) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(data.getContent());
		weixinContent.setTitle(data.getTitle());
		// A null or empty target URL is left unset rather than passed on.
		if (!TextUtils.isEmpty(data.getTargetUrl())) {
			weixinContent.setTargetUrl(data.getTargetUrl());
		}
		// Only UMImage and UMVideo are attached, and any other UMediaObject subclass is ignored.
		UMediaObject media = data.getMedia();
		if (media != null) {
			if (media instanceof UMImage) {
				weixinContent.setShareImage((UMImage) media);
			} else if (media instanceof UMVideo) {
				weixinContent.setShareVideo((UMVideo) media);
			}
		}
		// setShareMedia stores the content on the shared service ahead of directShare, and each
		// share call overwrites what the previous one stored.
		socialService.setShareMedia(weixinContent);
		socialService.directShare(context, SHARE_MEDIA.WEIXIN,
				new WeixinShareListener(this));
	}

	private void shareWeixinCircle(ShareData data) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(data.getContent());
		circleMedia.setTitle(data.getTitle());
		circleMedia.setTargetUrl(data.getTargetUrl());
		UMediaObject media = data.getMedia();
		if (media != null) {
			if (media instanceof UMImage) {
				circleMedia.setShareImage((UMImage) media);
			} else if (media instanceof UMVideo) {
				circleMedia.setShareVideo((UMVideo) media);
			}
		}
		socialService.setShareMedia(circleMedia);
		socialService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
				new WeixinCircleShareListener(this));
	}

	private void shareQq(ShareData data) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(data.getContent());
		qqShareContent.setTitle(data.getTitle());
		if (!TextUtils.isEmpty(data.getTargetUrl())) {
			qqShareContent.setTargetUrl(data.getTargetUrl());
		}
		UMediaObject media = data.getMedia();
		if (media != null) {
			if (media instanceof UMImage) {
				qqShareContent.setShareImage((UMImage) media);
			} else if (media instanceof UMVideo) {
				qqShareContent.setShareVideo((UMVideo) media);
			}
		}
		socialService.setShareMedia(qqShareContent);
		socialService.directShare(context, SHARE_MEDIA.QQ, new QqShareListener(
				this));
	}

	private void shareQzone(ShareData data) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(data.getContent());
		qzone.setTitle(data.getTitle());
		if (!TextUtils.isEmpty(data.getTargetUrl())) {
			qzone.setTargetUrl(data.getTargetUrl());
		}
		UMediaObject media = data.getMedia();
		if (media != null) {
			if (media instanceof UMImage) {
				qzone.setShareImage((UMImage) media);
			} else if (media instanceof UMVideo) {
				qzone.setShareVideo((UMVideo) media);
			}
		}
		socialService.setShareMedia(qzone);
		socialService.directShare(context, SHARE_MEDIA.QZONE,
				new QzoneShareListener(this));
	}

	/**
	 * Negative positions and null data do nothing, and positions above 3 reach the default branch
	 * and do nothing too. The trimmed URL is written back into the caller's ShareData, so a URL
	 * with a trailing space stays stored without it after the call.
	 */
	public void share(int position, ShareData data) {
		if (position < 0 || data == null) {
			return;
		}
		if (!TextUtils.isEmpty(data.getTargetUrl())) {
			data.setTargetUrl(data.getTargetUrl().trim());
		}
		// position: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 Qzone
		switch (position) {
		case 0: {
			shareWeixin(data);
			break;
		}
		case 1: {
			shareWeixinCircle(data);
			break;
		}
		case 2: {
			shareQq(data);
			break;
		}
		case 3: {
			shareQzone(data);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * A null anchor shows nothing. Otherwise a new popup replaces the previous reference, which is
	 * not dismissed here, and is shown with bottom gravity and zero offsets.
	 */
	public void showPopup(View anchor) {
		if (anchor != null) {
			this.popup = new SharePopupView(this.context);
			this.popup.bindAdapter(false);
			this.popup.setOnItemClickListener(itemClickListener);
			this.popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}

	public void setShareParams(ShareParams params) {
		this.shareParams = params;
	}

	public void setCallback(ShareCallback cb) {
		this.callback = cb;
	}
}
