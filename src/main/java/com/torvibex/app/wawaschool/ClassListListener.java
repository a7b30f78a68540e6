/*
 * Handles the reply to a class-list request made for one school and grade on RoleInfoActivity.
 * onSuccess passes the response string to parseClasses. parseClasses dismisses the activity's
 * loading dialog, turns each ClassInfo into a SingleChoiceDialog.ChoiceItemData in the activity's
 * shared classItems list, and then asks the activity to show its class dialog. onError also
 * dismisses the dialog and turns the server's error body into a toast.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.ClassInfo;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ClassListListener extends Listener {
    final RoleInfoActivity activity;
    private final String schoolId;
    private final String gradeId;

    /**
     * schoolId and gradeId are the values the request was made for, and parseClasses compares them
     * with the ids echoed in the reply.
     */
    ClassListListener(RoleInfoActivity activity, String schoolId, String gradeId) {
        this.activity = activity;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
    }

    public void parseClasses(String json) {
        // The dialog is dismissed before parsing, so it closes even when the reply is rejected or
        // parsing throws.
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(json);
            if (null != object) {
                JSONArray array = object.optJSONArray("ClassList");
                String schoolId = object.optString("SchoolId");
                String gradeId = object.optString("GradeId");
                // Both ids must be non-empty and equal to the requested ones. For example, a reply
                // with SchoolId "s1" for a listener built with "s2" leaves classItems untouched
                // and opens no dialog.
                if (!TextUtils.isEmpty(schoolId) && schoolId.equals(this.schoolId)
                        && !TextUtils.isEmpty(gradeId) && gradeId.equals(this.gradeId)) {
                    if (null != array) {
                        List<ClassInfo> classInfos = JSON.parseArray(array.toString(), ClassInfo.class);
                        if (null != classInfos && classInfos.size() > 0) {
                            // classItems is cleared only when the reply holds at least one class,
                            // so an empty ClassList keeps the earlier entries.
                            activity.classItems.clear();
                            for (ClassInfo classInfo : classInfos) {
                                if (null != classInfo) {
                                    SingleChoiceDialog.ChoiceItemData itemData = new SingleChoiceDialog.ChoiceItemData();
                                    itemData.setId(classInfo.getId());
                                    itemData.setmText(classInfo.getName());
                                    activity.classItems.add(itemData);
                                }
                            }
                        }
                        // After an empty reply, any earlier entries still left in classItems are
                        // what the dialog shows.
                        if (activity.classItems.size() > 0) {
                            activity.showClassDialog();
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
        activity.loadingDialog.dismiss();
        super.onError(error);
        // The message is parsed as a JSON error body. If it fails to parse, a generic
        // network-error toast appears; a parsed body without the error flag shows nothing.
        String content = error.getMessage();
        try {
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
        // The response must be a String; any other type fails this cast, which sits outside
        // parseClasses's try block.
        parseClasses((String) arg0);
    }
}
