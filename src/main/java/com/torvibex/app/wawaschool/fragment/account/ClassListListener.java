/*
 * Handles the class-list reply for a school and grade chosen in RoleAddFragment. The JSON
 * ClassList is turned into SingleChoiceDialog items stored in the fragment's classItemDataList.
 * The fragment's class dialog opens when that list holds entries. The loading dialog is dismissed
 * on both success and error, and error replies become toasts.
 */
package com.torvibex.app.wawaschool.fragment.account;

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
    private final String schoolId;
    private final String gradeId;
    final RoleAddFragment fragment;

    ClassListListener(RoleAddFragment fragment, String schoolId, String gradeId) {
        this.fragment = fragment;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
    }

    /**
     * Parse failures, including a body that is not JSON, are caught and only printed, leaving
     * classItemDataList untouched.
     */
    public void loadClasses(String respnose) {
        fragment.loadingDialog.dismiss();
        try {
            JSONObject result = new JSONObject(respnose);
            if (result != null) {
                JSONArray gradeListArray = result.optJSONArray("ClassList");
                String resultSchoolId = result.optString("SchoolId");
                String resultGradeId = result.optString("GradeId");
                // The reply must echo the same non-empty SchoolId and GradeId that this listener
                // was created with, and must carry a ClassList array. Any other reply is dropped
                // after the loading dialog has closed.
                if (!TextUtils.isEmpty(resultSchoolId) && resultSchoolId.equals(schoolId)
                        && !TextUtils.isEmpty(resultGradeId) && resultGradeId.equals(gradeId)
                        && gradeListArray != null) {
                    List<ClassInfo> classInfoList = JSON.parseArray(gradeListArray.toString(), ClassInfo.class);
                    // The old items are cleared only when the new list is non-empty. An empty
                    // ClassList therefore keeps earlier entries, and those still open the dialog
                    // below.
                    if (classInfoList != null && classInfoList.size() > 0) {
                        fragment.classItemDataList.clear();
                        for (ClassInfo classInfo : classInfoList) {
                            // Null entries from the parsed array are skipped; each remaining class
                            // supplies its id as the item id and its name as the item text.
                            if (classInfo != null) {
                                SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
                                choiceItemData.setId(classInfo.getId());
                                choiceItemData.setmText(classInfo.getName());
                                fragment.classItemDataList.add(choiceItemData);
                            }
                        }
                    }

                    if (fragment.classItemDataList.size() > 0) fragment.showClassListDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A parsable error with hasError set shows the server's message. A parsable error without it
     * shows nothing, and an unparsable one shows the network error string.
     */
    @Override
    public void onError(NetroidError error) {
        fragment.loadingDialog.dismiss();
        super.onError(error);
        String errString = error.getMessage();
        try {
            NetErrorResult errResult = JSON.parseObject(errString, NetErrorResult.class);
            if (errResult != null && errResult.isHasError())
                ToastUtils.showToastText(fragment.getActivity(), errResult.getErrorMessage());
        } catch (Exception e) {
            ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    /**
     * The response is cast to String outside the try block in loadClasses, so a non-String body
     * throws ClassCastException here.
     */
    @Override
    public void onSuccess(Object response) {
        loadClasses((String) response);
    }
}
