/*
 * Confirm handler for the publish-to-contacts input dialog. It takes the typed title, or the
 * default text when empty, and opens the contacts picker: for publish type 8 with a CSEntry in the
 * fragment's arguments it finishes the fragment and passes the entry's shared resource to the
 * static picker entry; otherwise it calls the fragment's own picker entry with the type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.calnolix.apps.share.SharedResource;

class PublishToContactsClickListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    private final String defaultText;
    private final int publishType;

    PublishToContactsClickListener(PublishResourceFragment fragment, String defaultText, int publishType) {
        this.fragment = fragment;
        this.defaultText = defaultText;
        this.publishType = publishType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputBoxDialog = (ContactsInputBoxDialog) dialog;
        String text = inputBoxDialog.getInputText();
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }

        Bundle bundle = fragment.getArguments();
        // The entry is stored in the arguments under CSEntry's simple class name.
        CSEntry csEntry = (CSEntry) bundle.getSerializable(CSEntry.class.getSimpleName());
        if (publishType == 8 && csEntry != null) {
            fragment.finish();
            SharedResource sharedResource = csEntry.getSharedResource();
            // The chosen title travels on the shared resource, and the picker is started from the
            // activity rather than the fragment.
            sharedResource.setTitle(text);
            PublishResourceFragment.enterContactsPicker(fragment.getActivity(), sharedResource);
        } else {
            fragment.enterContactsPicker(text, null, publishType);
        }
    }
}
