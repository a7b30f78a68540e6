/*
 * Continues a draft upload once the slide upload step reports back. A non-null result goes on to
 * the personal-space upload with the stored share flags and listener. A null result closes the
 * loading dialog and reports a null error to the listener if one was given. Nothing happens when
 * the fragment has no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

class PickerEntryDraftUploadCallback implements UploadCallback {

    final ContactsPickerEntryFragment fragment;
    private final String title;
    private final DraftData draft;
    private final int shareFlags;
    private final Listener listener;

    PickerEntryDraftUploadCallback(ContactsPickerEntryFragment fragment, String title, DraftData draft, int shareFlags, Listener listener) {
        this.fragment = fragment;
        this.title = title;
        this.draft = draft;
        this.shareFlags = shareFlags;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(UploadCHWResult result) {
        if (fragment.getActivity() != null) {
            if (result != null) {
                // An empty or null title falls back to the draft's own title.
                SlideUploadHelper.uploadPersonalSpace(fragment.getActivity(),
                        TextUtils.isEmpty(title) ? draft.title : title, result, shareFlags, listener);
            } else {
                fragment.dismissLoadingDialog();
                if (listener != null) {
                    listener.onError(null);
                }
            }
        }
    }
}
