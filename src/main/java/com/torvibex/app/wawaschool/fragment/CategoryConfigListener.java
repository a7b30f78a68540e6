/*
 * Receives the category configuration reply for WawaTvCategorySelectorFragment and fills its
 * category view. Netroid calls onSuccess or onError, and each path first checks that the fragment
 * still has an activity and dismisses its loading dialog. On success, a reply with code 0 and a
 * non-empty data array is stored whole in allConfigsStr. Its array is then parsed by fastjson into
 * CourseConfig objects, converted by the fragment's toCategories, and passed to categoryView.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryConfigListener extends Listener<String> {
    final WawaTvCategorySelectorFragment outerFragment;

    CategoryConfigListener(WawaTvCategorySelectorFragment outerFragment) {
        super();
        this.outerFragment = outerFragment;
    }

    public void handleCategoryConfigs(String response) {
        // A fragment without an activity drops the reply entirely, and the loading dialog is not
        // dismissed on this path.
        if (outerFragment.getActivity() != null) {
            outerFragment.dismissLoadingDialog();

            // An empty or null reply keeps the current categories and shows no message.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                if (json != null) {
                    int code = json.optInt("code");
                    // A missing code field reads as 0 through optInt and counts as success; any
                    // other code is ignored without a message.
                    if (code == 0) {
                        JSONArray array = json.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // The raw reply is stored before the list is parsed, so allConfigsStr
                            // is updated even if parsing yields no configs.
                            outerFragment.allConfigsStr = response;
                            List<CourseConfig> configs = JSON.parseArray(array.toString(),
                                    CourseConfig.class);
                            if (configs != null && configs.size() > 0) {
                                outerFragment.allCategories = outerFragment.toCategories(configs);
                                outerFragment.categoryView.setAllCategories(outerFragment.allCategories);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and reported to the user like a network error.
                e.printStackTrace();
                Toast.makeText(outerFragment.getActivity(), outerFragment.getString(R.string.network_error),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Mirrors the success path: nothing happens for a detached fragment, and otherwise the
        // dialog closes before the toast.
        if (outerFragment.getActivity() != null) {
            outerFragment.dismissLoadingDialog();
            Toast.makeText(outerFragment.getActivity(), outerFragment.getString(R.string.network_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        handleCategoryConfigs(response);
    }
}
