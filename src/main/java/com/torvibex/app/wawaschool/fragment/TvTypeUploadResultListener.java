/*
 * Reports the outcome of an upload started from the type list fragment. The JSON reply's code
 * decides between a success toast and a failure toast, and success also finishes the fragment.
 * Transport errors show a network error toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONException;
import org.json.JSONObject;

class TvTypeUploadResultListener extends Listener {
    final WawaTvTypeListFragment fragment;

    TvTypeUploadResultListener(WawaTvTypeListFragment wawaTvTypeListFragment) {
        this.fragment = wawaTvTypeListFragment;
    }

    public void handleUploadResult(String response) {
        if (this.fragment.getActivity() != null) {
            this.fragment.dismissLoadingDialog();
            // An empty reply only closes the dialog and shows no toast, and malformed JSON is only
            // logged.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        // A missing code reads as 0 through optInt and counts as success, so a
                        // reply of {} shows success and finishes the fragment.
                        int code = jsonObject.optInt("code");
                        Toast.makeText(this.fragment.getActivity(),
                                this.fragment.getString(code == 0 ? R.string.upload_success : R.string.upload_failure),
                                Toast.LENGTH_LONG).show();
                        if (code == 0) {
                            this.fragment.finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (this.fragment.getActivity() != null) {
            this.fragment.dismissLoadingDialog();
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleUploadResult((String) response);
    }
}
