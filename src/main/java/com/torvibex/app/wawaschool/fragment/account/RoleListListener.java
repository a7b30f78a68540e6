/*
 * Reply handler for the member role-list request. On success it parses the JSON and, only when the
 * reply's MemberId equals the id given at construction, replaces the fragment's roleInfoList with
 * the SchoolApplyList entries and refreshes the view. On error it shows the server's message when
 * the error text parses as a result with hasError set, and otherwise a network-error toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * Loads the member's school roles (SchoolApplyList) into RoleBindFragment; a reply for another
 * member is dropped.
 */
class RoleListListener extends Listener {
    /**
     * If this is null, every reply is ignored, because the check below needs a non-null id.
     */
    private final String memberId;
    final RoleBindFragment fragment;

    RoleListListener(RoleBindFragment fragment, String memberId) {
        this.fragment = fragment;
        this.memberId = memberId;
    }

    public void handleRoleList(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // A reply whose MemberId differs, for example one for another member, leaves the list
            // untouched.
            if (jsonObject != null && memberId != null && memberId.equals(jsonObject.getString("MemberId"))) {
                List<RoleInfo> roles = JSON.parseArray(jsonObject.getString("SchoolApplyList"), RoleInfo.class);
                // The list is cleared before adding, so a missing SchoolApplyList leaves it empty
                // and the view is still refreshed.
                fragment.roleInfoList.clear();
                if (roles != null) {
                    fragment.roleInfoList.addAll(roles);
                }
                fragment.updateRoleInfoList();
            }
        } catch (Exception e) {
            // Only logged; the array is parsed before clear, so a parse error there keeps the
            // earlier entries.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errString = error.getMessage();
        try {
            NetErrorResult errResult = JSON.parseObject(errString, NetErrorResult.class);
            // A parsed result without hasError shows nothing.
            if (errResult != null && errResult.isHasError())
                ToastUtils.showToastText(fragment.getActivity(), errResult.getErrorMessage());
        } catch (Exception e) {
            // Reached when the error text is not valid result JSON.
            ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleRoleList((String) response);
    }
}
