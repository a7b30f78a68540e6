/*
 * Requires implementers to build ShareData from a Context and to supply a SharedResource.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;

import com.calnolix.apps.share.SharedResource;
import com.calnolix.apps.share.ShareData;

public interface ShareInterface {
    ShareData getShareInfo(Context context);
    SharedResource getSharedResource();
}
