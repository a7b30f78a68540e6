/*
 * Netroid response listener for a role detail request made by RoleInfoActivity. Both the success
 * path and the error path first dismiss the activity's progress dialog. On success, fastjson
 * parses the response string into a RoleDetail, stores it on the activity and shows it when it is
 * non-null. On error, the error message is parsed as a NetErrorResult and shown as a toast when it
 * reports an error; if that parsing throws, a generic network-error toast is shown instead.
 */
package com.torvibex.app.wawaschool;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.galtalin.apps.weike.wawaweike.R;

class RoleDetailListener extends Listener{
    final RoleInfoActivity activity;

    RoleDetailListener(RoleInfoActivity roleInfoActivity){
        super();
        this.activity = roleInfoActivity;
    }

    public void parseDetail(String json){
        this.activity.progressDialog.dismiss();

        try{
            Log.i("", "Login:onSuccess " + json);
            // The parsed detail is stored on the activity before showRoleDetail reads it. A parse
            // exception is only printed, so the activity keeps whatever roleDetail it held before.
            activity.roleDetail = JSON.parseObject(json, RoleDetail.class);
            if(activity.roleDetail != null){
                this.activity.showRoleDetail();
            }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error){
        super.onError(error);
        this.activity.progressDialog.dismiss();
        String message = error.getMessage();

        try{
            NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
            // A message that parses but reports no error, or parses to null, shows no toast at
            // all.
            if(result != null && result.isHasError()){
                ToastUtils.showToastText(this.activity, result.getErrorMessage());
            }

        } catch(Exception e){
            ToastUtils.showShortToastText(this.activity, this.activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object result){
        // The cast expects the response body as a String. Any other type throws ClassCastException
        // here, outside parseDetail's try block.
        this.parseDetail((String)result);
    }
}
