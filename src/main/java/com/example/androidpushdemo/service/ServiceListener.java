package com.example.androidpushdemo.service;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.DataCallback;

import java.util.List;

class ServiceListener implements DataCallback {
	final OnlineService service;

	ServiceListener(OnlineService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result) {
		// Hands each message fetched from the push service on to the bound clients.
		if (result instanceof List) {
			for (Object message : (List<?>) result) {
				service.broadcastMessage(JSON.toJSONString(message));
			}
		}
	}

}
