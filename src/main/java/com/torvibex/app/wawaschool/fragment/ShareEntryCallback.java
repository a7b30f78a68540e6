/*
 * Loading-toast listener whose success result is the JSON text of an upload share entry. It parses
 * that entry and, if it has a share address, shows a share popup built from the entry's
 * parameters; a ShareTargetListener holding this callback handles the chosen target.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareParams;

class ShareEntryCallback extends LoadingToastListener {
    ShareEntryCallback(BaseFragment fragment) {
        super(fragment);
    }

    public void shareUploadEntry(String value) {
        // Nothing is shown when the fragment is detached, the value is null, or the parsed entry
        // lacks ShareAddress.
        if (fragment.getActivity() != null && value != null) {
            CSMyShareUploadEntry result = JSON.parseObject(value, CSMyShareUploadEntry.class);
            if (result != null && !TextUtils.isEmpty(result.ShareAddress)) {
                ShareParams params = result.getShareParams(fragment.getActivity());
                ShareController dialog = new ShareController(fragment.getActivity());
                dialog.setCallback(new ShareTargetListener(this, dialog, params));
                dialog.setShareParams(params);
                dialog.showPopup(fragment.getView());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        shareUploadEntry((String) result);
    }
}
