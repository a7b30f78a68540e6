/*
 * Turns the server's role-detail reply into a RoleInfo and returns it to whoever started
 * RoleInfoActivity. onSuccess passes the response string to handleRoleDetail, which dismisses the
 * loading dialog, copies id, school name and check state from RoleDetail, and adds the role type
 * and label. It then sets RESULT_OK with the RoleInfo under the "roleInfo" extra and finishes.
 * onError dismisses the dialog and shows either the server's error text or a generic network-error
 * toast.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.galtalin.apps.weike.wawaweike.R;

class RoleDetailResultListener extends Listener {
    final RoleInfoActivity activity;
    private final int roleType;

    /**
     * role is the role type the request was made for; the reply itself carries no role type, so
     * this value is copied into RoleInfo.
     */
    RoleDetailResultListener(RoleInfoActivity activity, int role) {
        this.activity = activity;
        this.roleType = role;
    }

    public void handleRoleDetail(String result) {
        activity.loadingDialog.dismiss();
        try {
            RoleDetail roleDetail = JSON.parseObject(result, RoleDetail.class);
            // A reply that parses to null sets no result and leaves the activity open, with only
            // the loading dialog dismissed.
            if(roleDetail != null){
                Intent data = new Intent();
                RoleInfo info = new RoleInfo();
                info.setId(roleDetail.getId());
                info.setApplyName(roleDetail.getSchoolName());
                info.setState(roleDetail.getCheckState());
                info.setRoleType(roleType);
                // role type 1 is a student
                if(roleType == 1){
                    info.setRole(activity.getString(R.string.student));
                }
                else{
                    // Any roleType other than 1 gets the teacher label.
                    info.setRole(activity.getString(R.string.teacher));
                }
                data.putExtra("roleInfo", info);
                // The result is set before finish so the caller receives it in onActivityResult.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (Exception e) {
            // A parse failure is only printed; the activity stays open with no result set.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        activity.loadingDialog.dismiss();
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
        handleRoleDetail((String) arg0);
    }
}
