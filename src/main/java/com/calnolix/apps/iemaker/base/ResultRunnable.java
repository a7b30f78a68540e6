/*
 * Ends the playback activity with RESULT_OK, returning the course property and, when JSON was
 * given, the slide page parsed by fastjson into a PageSendData.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.iemaker.base.data.PageSendData;

class ResultRunnable implements Runnable {

    private final String slideJson;

    final PlaybackActivity host;

    ResultRunnable(PlaybackActivity host, String jsonString) {
	this.host = host;
	this.slideJson = jsonString;
    }

    @Override
    public void run() {
	Intent intent = new Intent();
	Bundle bundle = new Bundle();
	// Each extra is added only when its value is present, so the receiver may find either key
	// missing.
	if (host.normalProperty != null) {
	    bundle.putParcelable("courseProperty", host.normalProperty);
	}
	if (slideJson != null) {
	    PageSendData data = JSON.parseObject(slideJson,
		    PageSendData.class);
	    bundle.putSerializable("slide_page", data);
	}
	intent.putExtras(bundle);
	host.setResult(Activity.RESULT_OK, intent);
	host.finish();
    }
}
