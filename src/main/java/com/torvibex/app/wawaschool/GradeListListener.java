/*
 * Handles the reply to a grade-list request made for one school on RoleInfoActivity. onSuccess
 * passes the response string to parseGrades. parseGrades dismisses the loading dialog, rebuilds
 * the activity's shared gradeItems list from the GradeInfo entries and then opens the grade
 * dialog. onError dismisses the dialog and shows the server's error text or a generic
 * network-error toast.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.GradeInfo;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GradeListListener extends Listener {
    final RoleInfoActivity activity;
    private final String schoolId;

    /**
     * schoolId is the school the request was made for; only replies echoing the same SchoolId are
     * used.
     */
    GradeListListener(RoleInfoActivity activity, String schoolId) {
        this.activity = activity;
        this.schoolId = schoolId;
    }

    public void parseGrades(String json) {
        // Dismissed before parsing, so the dialog closes whether the reply is used, rejected or
        // throws.
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(json);
            if (null != object) {
                JSONArray array = object.optJSONArray("GradeList");
                String schoolId = object.optString("SchoolId");
                // Only the school id is checked here, not a grade id. A reply for another school,
                // or one with an empty SchoolId, changes nothing.
                if (!TextUtils.isEmpty(schoolId) && schoolId.equals(this.schoolId)) {
                    if (null != array) {
                        List<GradeInfo> gradeInfos = JSON.parseArray(array.toString(), GradeInfo.class);
                        if (null != gradeInfos && gradeInfos.size() > 0) {
                            // Cleared only when at least one grade was parsed, so an empty
                            // GradeList keeps the previous gradeItems.
                            activity.gradeItems.clear();
                            for (GradeInfo gradeInfo : gradeInfos) {
                                if (null != gradeInfo) {
                                    SingleChoiceDialog.ChoiceItemData itemData = new SingleChoiceDialog.ChoiceItemData();
                                    itemData.setId(gradeInfo.getId());
                                    itemData.setmText(gradeInfo.getGradeName());
                                    activity.gradeItems.add(itemData);
                                }
                            }
                        }
                        // If the reply was empty but earlier grades remain, the dialog still opens
                        // with those earlier grades.
                        if (activity.gradeItems.size() > 0) {
                            activity.showGradeDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        activity.loadingDialog.dismiss();
        String content = error.getMessage();
        try {
            // A body that parses but has no error flag shows no toast. A body that fails to parse
            // falls to the generic network-error toast.
            NetErrorResult errorResult = JSON.parseObject(content, NetErrorResult.class);
            if(errorResult != null && errorResult.isHasError()){
                ToastUtils.showToastText(activity, errorResult.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showShortToastText(activity, activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object arg0) {
        parseGrades((String) arg0);
    }
}
