/*
 * Handles the grade-list reply for a school chosen in RoleAddFragment. The JSON GradeList becomes
 * SingleChoiceDialog items in the fragment's gradeItemDataList, using each grade's id and grade
 * name. The fragment's grade dialog opens when that list holds entries. The loading dialog closes
 * on success and on error.
 */
package com.torvibex.app.wawaschool.fragment.account;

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
    private final String schoolId;
    final RoleAddFragment fragment;

    GradeListListener(RoleAddFragment fragment, String schoolId) {
        this.fragment = fragment;
        this.schoolId = schoolId;
    }

    /**
     * Any parsing exception is caught and printed; the dialog has already been dismissed by then.
     */
    public void loadGrades(String respnose) {
        fragment.loadingDialog.dismiss();
        try {
            JSONObject result = new JSONObject(respnose);
            if (result != null) {
                JSONArray gradeListArray = result.optJSONArray("GradeList");
                String resultSchoolId = result.optString("SchoolId");
                // Only a reply whose non-empty SchoolId equals the requested schoolId, and which
                // carries a GradeList array, is used.
                if (!TextUtils.isEmpty(resultSchoolId) && resultSchoolId.equals(schoolId) && gradeListArray != null) {
                    List<GradeInfo> gradeInfoLsit = JSON.parseArray(gradeListArray.toString(), GradeInfo.class);
                    // gradeItemDataList is cleared only when the parsed list has entries. An empty
                    // GradeList keeps the previous grades, so the dialog below can still open with
                    // them.
                    if (gradeInfoLsit != null && gradeInfoLsit.size() > 0) {
                        fragment.gradeItemDataList.clear();
                        for (GradeInfo gradeInfo : gradeInfoLsit) {
                            // Null grades are skipped rather than added as blank choices.
                            if (gradeInfo != null) {
                                SingleChoiceDialog.ChoiceItemData choiceItemData = new SingleChoiceDialog.ChoiceItemData();
                                choiceItemData.setId(gradeInfo.getId());
                                choiceItemData.setmText(gradeInfo.getGradeName());
                                fragment.gradeItemDataList.add(choiceItemData);
                            }
                        }
                    }

                    if (fragment.gradeItemDataList.size() > 0) fragment.showGradeListDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A NetErrorResult with hasError set shows its message as a toast, and a message that is not
     * valid JSON shows the network error string. Otherwise no toast is shown.
     */
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.loadingDialog.dismiss();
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
     * The body is cast to String before loadGrades' try block, so a non-String response throws
     * here.
     */
    @Override
    public void onSuccess(Object response) {
        loadGrades((String) response);
    }
}
