/*
 * Takes the name confirmed in a ContactsInputBoxDialog, falling back to defaultName when the box
 * is empty, and routes it by the owner's isShared flag. When isShared is false, the owner uploads
 * and finishes directly. When it is true, the name is stored in the upload parameter and a
 * WawaTvCategorySelectorFragment is pushed with the scope type, typeName and upload parameter. The
 * owner is registered to hear when that upload finishes.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.fragment.WawaTvCategorySelectorFragment;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.apps.weike.wawaweike.R;

class PublishNameInputListener implements DialogInterface.OnClickListener{
    private final String defaultName;
    private final int type;
    final PublishCourseFragment owner;
    private final String typeName;

    PublishNameInputListener(PublishCourseFragment owner, String defaultName
            , int type, String typeName) {
        this.owner = owner;
        this.defaultName = defaultName;
        this.type = type;
        this.typeName = typeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String inputName = inputDialog.getInputText();
        if (TextUtils.isEmpty(inputName)) {
            inputName = defaultName;
        }

        if (!owner.isShared) {
            owner.uploadAndFinish(inputName, type);
        } else {
            // The name is copied only when an upload parameter exists and the name is not empty.
            // Otherwise the selector receives the parameter unchanged, which may be null.
            if (owner.uploadParameter != null && !TextUtils.isEmpty(inputName)) {
                owner.uploadParameter.setFileName(inputName);
            }

            WawaTvCategorySelectorFragment fragment = new WawaTvCategorySelectorFragment();
            Bundle args = new Bundle();
            args.putInt("typeId", owner.scopeType);
            args.putString("typeName", typeName);
            args.putSerializable("uploadParameter", owner.uploadParameter);
            fragment.setArguments(args);
            fragment.setOnUploadFinishListener(owner);

            FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // The selector is added over R.id.root_content and put on the back stack, so the back
            // key pops it off again.
            transaction.add(R.id.root_content, fragment, WawaTvCategorySelectorFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
