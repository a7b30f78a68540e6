/*
 * Confirm handler for the channel publish input dialog. After resolving the title it either
 * publishes at once through the fragment or, when the chosen channel has items, pushes a
 * WawaTvCategorySelectorFragment so a category is picked first. It relies on channelId and
 * isHaveItem, set on the fragment by WawatvTypeAdapterHelper when a channel row is tapped, and on
 * the fragment's csEntry, which that tap requires to be non-null.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.apps.weike.wawaweike.R;

class PublishToWawatvClickListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    private final String defaultText;
    private final int publishType;
    private final String typeName;

    PublishToWawatvClickListener(PublishResourceFragment fragment, String defaultText, int publishType, String typeName) {
        this.fragment = fragment;
        this.defaultText = defaultText;
        this.publishType = publishType;
        this.typeName = typeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputBoxDialog = (ContactsInputBoxDialog) dialog;
        String text = inputBoxDialog.getInputText();
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        if (!fragment.isHaveItem) {
            fragment.publishToWawatv(text, publishType);
        } else {
            // Have select item
            WawaTvCategorySelectorFragment fragment = new WawaTvCategorySelectorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeId", this.fragment.channelId);
            bundle.putString("typeName", typeName);
            bundle.putString("courseName", text);
            bundle.putString("courseId", this.fragment.csEntry.getMicroID());
            fragment.setArguments(bundle);
            // The publishing fragment is registered as the upload-finish listener so the selector
            // reports back to it.
            fragment.setOnUploadFinishListener(this.fragment);
            FragmentTransaction fragmentTransaction = this.fragment.getActivity()
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_content, fragment,
                    WawaTvCategorySelectorFragment.TAG);
            // With the transaction on the back stack, the back key removes the selector and
            // returns to the publish screen.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
