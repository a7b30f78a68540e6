/*
 * Each handled message logs an alive line under the service's tag and posts another empty message
 * 3000 ms later, so one message starts a 3-second loop.
 */
package com.example.androidpushdemo.service;

import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.common.LogUtils;

class AliveHandler extends Handler {
	final OnlineService service;

	AliveHandler(OnlineService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		LogUtils.log(service.tag, service.tag + "_______alive______");

		sendEmptyMessageDelayed(0, 3000);
	}
}
