/*
 * Publishes picked resources once their slide upload reports back. A non-null result is converted
 * to a document content list and passed, with the stored resources, to the fragment's publish
 * step. A null result closes the loading dialog and reports a null error. Nothing runs without an
 * activity.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

import java.util.List;

class PickerEntryResourceUploadCallback implements UploadCallback {

    final ContactsPickerEntryFragment fragment;
    private final List resources;

    PickerEntryResourceUploadCallback(ContactsPickerEntryFragment fragment, List resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public void onUploadResult(UploadCHWResult result) {
        if (fragment.getActivity() != null) {
            if (result != null) {
                fragment.publishResource(resources, SlideUploadHelper.toDocContentList(result));
            } else {
                fragment.dismissLoadingDialog();
                fragment.defaultListener.onError(null);
            }
        }
    }
}
