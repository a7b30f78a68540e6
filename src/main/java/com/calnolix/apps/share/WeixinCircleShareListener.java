/*
 * Post listener handed to directShare for WeChat Moments shares. Both callbacks are empty, so
 * start and completion status are not acted on, and the ShareController reference is only stored.
 */
package com.calnolix.apps.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinCircleShareListener implements SocializeListeners.SnsPostListener {
	ShareController owner = null;

	WeixinCircleShareListener(ShareController outer) {
		this.owner = outer;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {

	}
}
