/*
 * Fills RoleInfoActivity's shared schoolItems list from a school-list reply. onSuccess passes the
 * response string to parseSchools, which turns each SchoolInfo into a
 * SingleChoiceDialog.ChoiceItemData with id, name and logo URL. Unlike the grade and class
 * listeners, it neither dismisses a loading dialog, checks any requested id nor opens a dialog.
 * onError shows the server's error text or a generic network-error toast.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SchoolListListener extends Listener {
    final RoleInfoActivity activity;

    SchoolListListener(RoleInfoActivity activity) {
        this.activity = activity;
    }

    public void parseSchools(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (null != object) {
                // A reply without a SchoolList array leaves schoolItems as it was.
                JSONArray array = object.optJSONArray("SchoolList");
                if (null != array) {
                    List<SchoolInfo> schoolInfos = JSON.parseArray(array.toString(), SchoolInfo.class);
                    if (null != schoolInfos && schoolInfos.size() > 0) {
                        // Cleared only when at least one school was parsed, so an empty list keeps
                        // the earlier entries.
                        activity.schoolItems.clear();
                        for (SchoolInfo schoolInfo : schoolInfos) {
                            // Null entries from the parsed array are skipped rather than added as
                            // empty items.
                            if (null != schoolInfo) {
                                SingleChoiceDialog.ChoiceItemData itemData = new SingleChoiceDialog.ChoiceItemData();
                                itemData.setId(schoolInfo.getSchoolId());
                                itemData.setmText(schoolInfo.getSchoolName());
                                // An empty or null logo is replaced by a fixed fallback string, so
                                // every item added here has a non-empty logo value.
                                if (!TextUtils.isEmpty(schoolInfo.getSchoolLogo())) {
                                    itemData.setmLogoUrl(schoolInfo.getSchoolLogo());
                                } else {
                                    itemData.setmLogoUrl("schoolLogo");
                                }
                                activity.schoolItems.add(itemData);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed; schoolItems may then hold a partly rebuilt list if
            // the failure came during the loop.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String content = error.getMessage();
        try {
            NetErrorResult errorResult = JSON.parseObject(content, NetErrorResult.class);
            // A body that parses but has no error flag shows no toast.
            if(errorResult != null && errorResult.isHasError()){
                ToastUtils.showToastText(activity, errorResult.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showShortToastText(activity, activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object arg0) {
        parseSchools((String) arg0);
    }
}
