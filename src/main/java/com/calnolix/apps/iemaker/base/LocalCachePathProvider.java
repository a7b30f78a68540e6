/*
 * Maps a page url to its locally cached path through the host's online page loader, and requests a
 * download when the page is not cached yet.
 */
package com.calnolix.apps.iemaker.base;

import android.widget.Toast;

import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.iemaker.base.playback.PathResolver;

class LocalCachePathProvider implements PathResolver {
    final PlaybackActivity host;

    LocalCachePathProvider(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public String resolveName(int sliceIndex, int trackIndex, String url) {
	String path = null;
	BaseUtils.logDebug("playbackslide",
		"getLocalCachePath pageIndex=" + sliceIndex
			+ " subpageIndex=" + trackIndex);

	if (host.onlinePageLoader != null) {
	    String name = url;
	    // For http urls, only the file name part serves as the cache key; any other value is used
	    // as given.
	    if (url != null && url.startsWith("http")) {
		name = BaseUtils.getFileName(url);
	    }
	    path = host.onlinePageLoader.getPagePath(name);
	    // A null path means the page is not cached yet: the indices are stored on the host, a
	    // download from that point is requested, and null is returned.
	    if (path == null) {
		host.lastRecordIndex = sliceIndex;
		host.lastTrackIndex = trackIndex;
		// 请求缓存
		host.onlinePageLoader.downloadPageRange(
			host.lastRecordIndex, host.lastTrackIndex,
			host.hasResourceFolder);
	    } else {
		if (path.equals("CacheError")) {
		    Toast.makeText(host,
			    StringResources.load_page_error,
			    Toast.LENGTH_SHORT).show();
		}
	    }
	}
	return path;
    }
}
