/*
 * Applies the server reply to a bind-state check, started from RoleBindFragment, to one row of the
 * fragment's relationInfoList. onSuccess passes the raw string to handleCheckState. That method
 * updates or removes the row at the stored position, toggles parentBindView and refreshes the
 * list. onError turns the error message into a toast. The memberId, childId and position captured
 * at construction tie each reply to its request.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONObject;

class BindStateListener extends Listener {
    private final String memberId;
    private final String childId;
    private final int position;
    final RoleBindFragment fragment;

    BindStateListener(RoleBindFragment fragment, String memberId, String childId, int position) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.childId = childId;
        this.position = position;
    }

    public void handleCheckState(String result) {
        // Closed first so the dialog goes away even when the reply cannot be parsed.
        fragment.dismissLoadingDialog();

        try {
            JSONObject object = new JSONObject(result);
            if (object != null) {
                String resultId = object.optString("Id");
                int checkState = object.optInt("CheckState");
                // Replies whose Id differs from the requesting memberId are ignored. optInt yields
                // 0 when CheckState is absent, so a missing field still passes the >= 0 check.
                if (!TextUtils.isEmpty(resultId) && checkState >= 0
                        && memberId.equals(resultId)) {
                    if (!TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(childId)) {
                        // When the logged-in member is the child of this relation, the row returns
                        // to state 0. Otherwise CheckState 1 marks the row 1, and any other value,
                        // 0 included, drops the row from the list.
                        if (fragment.memberId.equals(childId)) {
                            fragment.relationInfoList.get(position).setState(0);
                        } else {
                            if (checkState == 1) {
                                fragment.relationInfoList.get(position).setState(1);
                            } else {
                                fragment.relationInfoList.remove(position);
                            }

                            // parentBindView is hidden once the last row has been removed and
                            // shown while any row remains.
                            if (fragment.relationInfoList.size() == 0) {
                                fragment.parentBindView.setVisibility(View.GONE);
                            } else {
                                fragment.parentBindView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Runs for every reply whose Id matched, even when either id was empty and no
                    // row changed.
                    fragment.updateRelationInfoList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error message is parsed as a NetErrorResult JSON. Its own message is shown only when
     * hasError is set, and text that fails to parse falls back to the generic network error toast.
     */
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.dismissLoadingDialog();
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
        handleCheckState((String) response);
    }
}
