/*
 * Reports the server's answer to an upload started from WawaTvCategorySelectorFragment. Each
 * callback first checks that the fragment still has an activity and dismisses its loading dialog.
 * A code of 0 shows a success toast, closes the fragment through finish and then calls the
 * listener's onUploadFinish. Any other code, or malformed JSON, shows the failure toast, and a
 * network error shows the network error toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultListener extends Listener<String> {
    final WawaTvCategorySelectorFragment outerFragment;

    UploadResultListener(WawaTvCategorySelectorFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    public void handleUploadResult(String response) {
        if (outerFragment.getActivity() != null) {
            outerFragment.dismissLoadingDialog();
            // An empty reply ends here with no toast, so the user only sees the dialog close.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                if (json != null) {
                    // A missing code reads as 0 through optInt and is treated as success.
                    boolean isSuccess = (json.optInt("code") == 0);
                    Toast.makeText(outerFragment.getActivity(), outerFragment.getString(isSuccess
                            ? R.string.upload_success : R.string.upload_failure), Toast.LENGTH_LONG).show();
                    if (isSuccess) {
                        // finish runs before onUploadFinish, so the listener is notified after the
                        // fragment has been asked to close.
                        outerFragment.finish();
                        if (outerFragment.listener != null) {
                            outerFragment.listener.onUploadFinish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(outerFragment.getActivity(), outerFragment.getString(R.string.upload_failure),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (outerFragment.getActivity() != null) {
            outerFragment.dismissLoadingDialog();
            Toast.makeText(outerFragment.getActivity(), outerFragment.getString(R.string.network_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        handleUploadResult(response);
    }
}
