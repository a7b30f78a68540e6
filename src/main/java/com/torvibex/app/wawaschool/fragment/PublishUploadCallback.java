/*
 * Handles the result of a courseware upload for the publishing fragment and, on success, continues
 * by publishing it to personal space through SlideUploadHelper. The given listener receives the
 * outcome of that next step, or onError(null) here when the upload produced no result.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

class PublishUploadCallback implements UploadCallback {
    final PublishResourceFragment fragment;

    private final String title;
    private final DraftData draft;
    private final int type;
    private final Listener listener;

    PublishUploadCallback(PublishResourceFragment fragment, String title, DraftData draft, int type, Listener listener) {
        this.fragment = fragment;
        this.title = title;
        this.draft = draft;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(UploadCHWResult result) {
        // Nothing happens while the fragment has no activity, so the listener is not told anything
        // in that case.
        if (fragment.getActivity() != null) {
            if (result != null) {
                // success
                String realTitle = title;
                // An empty title falls back to the draft's title.
                if (TextUtils.isEmpty(realTitle)) {
                    realTitle = draft.title;
                }
                SlideUploadHelper.uploadPersonalSpace(fragment.getActivity(), realTitle,
                        result, type, listener);
            } else {
                fragment.dismissLoadingDialog();
                if (listener != null) {
                    listener.onError(null);
                }
            }
        }
    }
}
