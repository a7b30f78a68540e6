/*
 * Stores the loaded page list on the playback activity, attaches each page's resources, and starts
 * the online page download.
 */
package com.calnolix.apps.iemaker.base;

import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.media.xml.PageListListener;

import java.util.ArrayList;

class PageListCallback implements PageListListener {
    final PlaybackActivity host;

    PageListCallback(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void onLoaded(boolean success, ArrayList<PageInfo> pages,
	    String slideVersion) {
	// A version below 2.1, such as 2.0, clears hasResourceFolder for playback type 18 before
	// downloadPages reads it. A blank or unparseable version leaves the flag unchanged.
	if (!TextUtils.isEmpty(slideVersion)) {
	    try {
		if (Float.parseFloat(slideVersion) < 2.1f) {
		    if (host.playbackType == 18) {
			host.hasResourceFolder = false;
		    }
		}
	    } catch (NumberFormatException e) {
		// 版本号无法解析时忽略
	    }
	}
	host.pageInfos = pages;
	host.attachPageResources(host.pageInfos);

	if (host.onlinePageLoader != null) {
	    host.onlinePageLoader.downloadPages(host.pageInfos, host.hasResourceFolder);
	}

    }
}
