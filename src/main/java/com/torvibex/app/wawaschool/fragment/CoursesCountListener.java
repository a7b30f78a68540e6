/*
 * Reads a course count from a server reply and passes it to WawaCourseFragment's listener through
 * onCoursesCountChange. A null reply, a nonzero code or a missing listener changes nothing, and
 * malformed JSON is only logged. Network errors show a toast, but only while the fragment is
 * attached.
 */
package com.torvibex.app.wawaschool.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONException;
import org.json.JSONObject;

class CoursesCountListener extends Listener<String> {
    final WawaCourseFragment outerFragment;

    CoursesCountListener(WawaCourseFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    public void handleCoursesCount(String response) {
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if (json != null && json.optInt("code") == 0) {
                    // A missing count field is reported as 0, because optInt falls back to 0.
                    int count = json.optInt("count");
                    if (outerFragment.listener != null) {
                        outerFragment.listener.onCoursesCountChange(count);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Skipping when detached avoids calling getString on a fragment that has no host.
        if (!outerFragment.isAdded()) {
            return;
        }
        ToastUtils.showToastText(outerFragment.getActivity(),
                outerFragment.getString(R.string.network_error));
    }

    @Override
    public void onSuccess(String response) {
        handleCoursesCount(response);
    }
}
