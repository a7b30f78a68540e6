/*
 * Handles the response of a resource publish request for PublishResourceFragment. Both outcomes
 * close the loading dialog. A network error shows a network-error toast. A response body is parsed
 * as JSON, and its code field chooses between a success toast followed by closing the fragment and
 * a failure toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONException;
import org.json.JSONObject;

class PublishResourceListener extends Listener<String> {

    final PublishResourceFragment fragment;

    PublishResourceListener(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUploadResult(String result) {
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.dismissLoadingDialog();

        // An empty body returns here after the dialog is already closed, so the user sees no
        // toast.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                // optInt yields 0 when code is absent or not numeric, so such a response is
                // treated as success and closes the fragment.
                int code = obj.optInt("code");
                Toast.makeText(fragment.getActivity(),
                        code == 0 ? fragment.getString(R.string.upload_success) : fragment.getString(R.string.upload_failure),
                        Toast.LENGTH_LONG).show();
                if (code == 0) {
                    fragment.finish();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace, and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.dismissLoadingDialog();

        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String result) {
        handleUploadResult(result);
    }
}
