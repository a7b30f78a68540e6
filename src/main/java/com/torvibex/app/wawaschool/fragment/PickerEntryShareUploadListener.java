/*
 * Publishes an uploaded share entry to chat targets. The success payload is parsed from JSON into
 * an upload entry, and its shared resource gets the user's real name as author, or the nickname
 * when that is empty. It then goes to the fragment's chat publish step with the stored targets.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.calnolix.apps.share.SharedResource;

import java.util.List;

class PickerEntryShareUploadListener extends PickerEntryUploadListener {

    final ContactsPickerEntryFragment fragment3;
    private final List targets;

    PickerEntryShareUploadListener(ContactsPickerEntryFragment fragment, ContactsPickerEntryFragment fragment3, List targets) {
        super(fragment);
        this.fragment3 = fragment3;
        this.targets = targets;
    }

    @Override
    public void onSuccess(Object o) {
        // Overrides the parent without calling it, so no upload toast or finish happens here.
        handleShareEntryJson((String) o);
    }

    public void handleShareEntryJson(String entryJson) {
        if (fragment3.getActivity() == null) {
            return;
        }
        CSMyShareUploadEntry uploadEntry = JSON.parseObject(entryJson, CSMyShareUploadEntry.class);
        if (uploadEntry == null || TextUtils.isEmpty(uploadEntry.ShareAddress)) {
            return;
        }
        SharedResource sharedResource = uploadEntry.getSharedResource();
        sharedResource.setAuthorName(fragment3.getUserInfo().getRealName());
        if (TextUtils.isEmpty(sharedResource.getAuthorName())) {
            sharedResource.setAuthorName(fragment3.getUserInfo().getNickName());
        }
        fragment3.publishChatResource(targets, sharedResource);
    }
}
