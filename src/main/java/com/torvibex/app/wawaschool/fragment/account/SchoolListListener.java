/*
 * Netroid listener that turns a school-list reply into the choice items RoleAddFragment keeps in
 * schoolItemDataList. On success the JSON's SchoolList array is mapped through SchoolInfo into
 * ChoiceItemData with id, name and logo URL, replacing the previous items. On error it toasts the
 * server's message, or a generic network error when the message is not a NetErrorResult.
 */
package com.torvibex.app.wawaschool.fragment.account;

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

    final RoleAddFragment fragment;

    SchoolListListener(RoleAddFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is cleared only when the parsed array has at least one entry, so a missing or empty
     * SchoolList keeps the previous items, and null entries are skipped. Exceptions are only
     * printed, so a failure partway through leaves whatever items were added before it.
     */
    public void handleSchoolList(String value) {
        String response = value;
        try {
            JSONObject obj = new JSONObject(response);
            if (obj != null) {
                JSONArray jsonArray = obj.optJSONArray("SchoolList");
                if (jsonArray != null) {
                    List<SchoolInfo> schoolList = JSON.parseArray(jsonArray.toString(), SchoolInfo.class);
                    if (schoolList != null && schoolList.size() > 0) {
                        fragment.schoolItemDataList.clear();
                        for (SchoolInfo info : schoolList) {
                            if (info != null) {
                                SingleChoiceDialog.ChoiceItemData itemData = new SingleChoiceDialog.ChoiceItemData();
                                itemData.setId(info.getSchoolId());
                                itemData.setmText(info.getSchoolName());
                                // Schools without a logo get the placeholder string "schoolLogo"
                                // instead of an empty URL.
                                if (!TextUtils.isEmpty(info.getSchoolLogo())) {
                                    itemData.setmLogoUrl(info.getSchoolLogo());
                                } else {
                                    itemData.setmLogoUrl("schoolLogo");
                                }
                                fragment.schoolItemDataList.add(itemData);
                            }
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
        // Unlike RoleDetailListener there is no loading dialog to dismiss; a NetErrorResult
        // without hasError shows nothing.
        super.onError(error);
        String message = error.getMessage();
        try {
            NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToastText(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception ex) {
            ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object value) {
        handleSchoolList((String)value);
    }
}
