/*
 * Upload callback for any BaseFragment that, once a courseware upload succeeds, publishes it to
 * personal space under the draft's title through SlideUploadHelper. A null result closes the
 * fragment's loading dialog and calls onError(null) on the listener if one was given; nothing is
 * done while the fragment has no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

class UploadResultCallback implements UploadCallback {
    private final BaseFragment fragment;
    private final DraftData draft;
    private final int type;
    private final Listener listener;

    UploadResultCallback(BaseFragment fragment, DraftData draft, int type, Listener listener) {
        this.fragment = fragment;
        this.draft = draft;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(UploadCHWResult result) {
        if (fragment.getActivity() != null) {
            if (result != null) {
                // success
                SlideUploadHelper.uploadPersonalSpace(fragment.getActivity(), draft.title,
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
