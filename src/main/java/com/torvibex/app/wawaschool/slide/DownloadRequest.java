/*
 * Mutable holder for everything SlideLauncher.prepareDownload needs to fetch or reuse a remote
 * slide file and open it in the editor. The constructor fills the activity, resource id and URL,
 * share parameters, edit flag and callback. The other fields are public and are set by the caller
 * afterwards.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.os.Bundle;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;

public class DownloadRequest {
    public ResultCallback callback;
    public Activity activity;
    public String resourceId, resourceUrl, name;
    public int resourceType;
    public ShareParams shareParams;
    public CollectParams collectParams;
    public boolean editable;
    /**
     * When this is set, prepareDownload also posts a read-count report for resourceId, whether the
     * file came from the cache or not.
     */
    public boolean reportReadCount = false;
    public boolean isShare;
    public int sourceType;
    public Bundle extras;

    public DownloadRequest(Activity activity, String resourceId, String resourceUrl, ShareParams shareParams,
                           boolean editable, ResultCallback callback) {
        this.activity = activity;
        this.resourceId = resourceId;
        this.resourceUrl = resourceUrl;
        this.shareParams = shareParams;
        this.editable = editable;
        this.callback = callback;
    }
}
