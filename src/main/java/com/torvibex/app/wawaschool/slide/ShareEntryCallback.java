/*
 * Receives an upload result as a JSON string and parses it into a share-upload entry. When that
 * entry has a non-empty ShareAddress, it stores the derived share parameters on activity2 and then
 * shows the share popup.
 */
package com.torvibex.app.wawaschool.slide;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;

class ShareEntryCallback extends SlideUploadListener {

    final SlideActivity activity2;

    ShareEntryCallback(SlideActivity activity, SlideActivity activity2) {
        super(activity);
        this.activity2 = activity2;
    }

    public void loadShareEntry(String url) {
        if (url != null) {
            CSMyShareUploadEntry csMyShareUploadEntry = JSON.parseObject(url, CSMyShareUploadEntry.class);
            if (csMyShareUploadEntry != null) {
                // An entry without a ShareAddress leaves shareParams unchanged and shows no popup.
                if (!TextUtils.isEmpty(csMyShareUploadEntry.ShareAddress)) {
                    this.activity2.shareParams = csMyShareUploadEntry.getShareParams(this.activity2);
                    this.activity2.shareHelper.showPopup(activity2.slideManager.getShareButton());
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        loadShareEntry((String) result);
    }
}
