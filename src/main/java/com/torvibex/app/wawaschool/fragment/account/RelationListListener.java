/*
 * Handles the reply listing a member's relations for RoleBindFragment. handleRelationList checks
 * that the reply's MemberId matches the request and refills the fragment's relationInfoList with
 * the parsed RelationInfo items. It then sets which of the list, bind and spacer views are visible
 * and calls updateRelationInfoList. When the reply holds no relations, visibility depends on the
 * roleCodes string given at construction. No loading dialog is touched here.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RelationListListener extends Listener {
    private final String memberId;
    private final String roleCodes;
    final RoleBindFragment fragment;

    RelationListListener(RoleBindFragment fragment, String memberId, String roleCodes) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.roleCodes = roleCodes;
    }

    public void handleRelationList(String result) {
        try {
            Log.i("", "Login:onSuccess " + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                // getString throws when MemberId is missing, which ends handling in the catch
                // block. RelationList is read with optJSONArray and may be null.
                String resultMemberId = jsonObject.getString("MemberId");
                JSONArray jsonArray = jsonObject.optJSONArray("RelationList");
                // A reply for another member, or one without a RelationList array, changes nothing
                // at all.
                if (!TextUtils.isEmpty(resultMemberId)
                        && memberId.equals(resultMemberId) && jsonArray != null) {
                    List<RelationInfo> relationInfoList = JSON.parseArray(jsonArray.toString(),
                            RelationInfo.class);
                    if (relationInfoList != null && relationInfoList.size() > 0) {
                        fragment.relationInfoList.clear();
                        for (RelationInfo relationInfo : relationInfoList) {
                            fragment.relationInfoList.add(relationInfo);
                        }
                        fragment.parentInfoListView.setVisibility(View.VISIBLE);
                        fragment.parentBindView.setVisibility(View.VISIBLE);
                        fragment.parentBindSpaceView.setVisibility(View.GONE);
                    } else {
                        // An empty roleCodes, or one whose text contains the parent role code,
                        // hides both bind views. Any other role string shows the bind section with
                        // its spacer. The check is a substring test on the code's decimal form.
                        // relationInfoList is not cleared on this path, so earlier entries remain
                        // while the list view is hidden.
                        if (TextUtils.isEmpty(roleCodes) || roleCodes.contains(String.valueOf(RoleType.ROLE_TYPE_PARENT))) {
                            fragment.parentBindView.setVisibility(View.GONE);
                            fragment.parentBindSpaceView.setVisibility(View.GONE);
                        } else {
                            fragment.parentBindSpaceView.setVisibility(View.VISIBLE);
                            fragment.parentBindView.setVisibility(View.VISIBLE);
                        }
                        fragment.parentInfoListView.setVisibility(View.GONE);
                    }

                    // Runs for both outcomes once the MemberId has matched.
                    fragment.updateRelationInfoList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's error message when the message parses as a NetErrorResult with hasError
     * set, and the generic network error when parsing fails.
     */
    @Override
    public void onError(NetroidError error) {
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

    @Override
    public void onSuccess(Object response) {
        handleRelationList((String) response);
    }
}
