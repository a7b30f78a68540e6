/*
 * Handles the server reply to the read-count report that SlideLauncher.reportReadCount sends. A
 * non-empty reply is taken as success and announced with a CommitReadCountOk broadcast that
 * carries the resource id and a fixed resource type of 2. An empty reply does nothing, and any
 * exception while building or sending the broadcast is swallowed.
 */
package com.torvibex.app.wawaschool.slide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.common.LogUtils;

class PlayCountListener extends Listener {
    private final DownloadRequest request;
    private final Context context;

    PlayCountListener(DownloadRequest request, Context context) {
        super();
        this.request = request;
        this.context = context;
    }

    public void handlePlayCountResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                LogUtils.d(null, "commitPlayCount success!");
                Intent intent = new Intent("CommitReadCountOk");
                intent.putExtra("Id", request.resourceId);
                intent.putExtra("ResourceType", 2);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(Object response) {
        handlePlayCountResponse((String) response);
    }
}
