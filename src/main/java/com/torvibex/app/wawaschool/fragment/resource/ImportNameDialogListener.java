/*
 * Handles the confirm button of the name-input dialog. It takes the typed name, or the default
 * when nothing was typed. If a name results, it closes the dialog and starts the fragment's import
 * with that name and resource type; if not, it shows a prompt and leaves the dialog open.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.apps.weike.wawaweike.R;

class ImportNameDialogListener implements DialogInterface.OnClickListener {
    final ResourceBaseFragment fragment;
    private final String defaultName;
    private final int resourceType;

    ImportNameDialogListener(ResourceBaseFragment fragment, String defaultName,
            int resourceType) {
        this.fragment = fragment;
        this.defaultName = defaultName;
        this.resourceType = resourceType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires that this listener is attached only to a ContactsInputBoxDialog.
        String resourceName = ((ContactsInputBoxDialog) dialog).getInputText();
        if (TextUtils.isEmpty(resourceName)) {
            resourceName = defaultName;
        }
        // The typed text and the default can both be empty. In that case the toast asks for a
        // title and the dialog stays open for another try.
        if (TextUtils.isEmpty(resourceName)) {
            ToastUtils.showShortToastRes(fragment.getActivity(),
                    R.string.pls_enter_title);
        } else {
            dialog.dismiss();
            fragment.importResource(resourceName, resourceType);
        }
    }
}
