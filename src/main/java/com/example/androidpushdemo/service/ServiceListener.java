package com.example.androidpushdemo.service;

import com.torvibex.app.wawaschool.common.DataCallback;

class ServiceListener implements DataCallback {
	final OnlineService service;

	ServiceListener(OnlineService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result) {
	}

}
