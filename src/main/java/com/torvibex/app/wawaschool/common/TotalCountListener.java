/*
 * Reads a total from a JSON response and passes it to CourseActionHelper.updateTotalCount,
 * together with the request id and item info given at construction. Errors are ignored and do not
 * reach the superclass.
 */
package com.torvibex.app.wawaschool.common;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import org.json.JSONException;
import org.json.JSONObject;

class TotalCountListener extends Listener {
    private final int requestId;
    private final ItemInfo info;
    final CourseActionHelper helper;

    TotalCountListener(CourseActionHelper helper, int requestId, ItemInfo info) {
        this.helper = helper;
        this.requestId = requestId;
        this.info = info;
    }

    public void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                // optInt gives 0 for a missing or non-numeric total. Only totals above 0 are
                // forwarded, so zero counts never reach the helper.
                int total = jsonObject.optInt("total");
                if (total > 0) {
                    helper.updateTotalCount(requestId, total, info);
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }
}
