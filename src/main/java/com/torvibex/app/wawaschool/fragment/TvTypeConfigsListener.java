/*
 * Loads the list of type configurations for the type list fragment from a JSON reply. On success,
 * the data array is parsed into CourseConfig objects with fastjson, kept on the fragment along
 * with the raw reply, and shown in the current adapter helper. Network failures and malformed JSON
 * both end in a network error toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TvTypeConfigsListener extends Listener {
    final WawaTvTypeListFragment fragment;

    TvTypeConfigsListener(WawaTvTypeListFragment fragment) {
        this.fragment = fragment;
    }

    public void parseConfigs(String str) {
        // Nothing runs once the fragment is detached; otherwise the loading dialog closes before
        // parsing, whatever the outcome.
        if (this.fragment.getActivity() != null) {
            this.fragment.dismissLoadingDialog();
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // optInt returns 0 when code is missing, so a reply without a code counts as
                    // success.
                    if (jsonObject != null && jsonObject.optInt("code") == 0) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        // allConfigsStr and allTypes change only for a non-empty data array, so an
                        // empty reply keeps the previously loaded types.
                        if (dataArray != null && dataArray.length() > 0) {
                            this.fragment.allConfigsStr = str;
                            this.fragment.allTypes = JSON.parseArray(dataArray.toString(), CourseConfig.class);
                            if ((this.fragment.allTypes != null) && (this.fragment.allTypes.size() > 0)) {
                                this.fragment.getCurrAdapterViewHelper().setData(this.fragment.allTypes);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and reported to the user like a network error.
                    e.printStackTrace();
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), Toast.LENGTH_LONG).show();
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
        parseConfigs((String) response);
    }
}
