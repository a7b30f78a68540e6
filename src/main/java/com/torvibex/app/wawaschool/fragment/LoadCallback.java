/*
 * Receives a Boolean load result. If the fragment is still attached, it dismisses the loading
 * dialog, and it shows the cs_loading_error toast only when the result is false.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class LoadCallback implements ResultCallback {

    final MediaListFragment mediaListFragment;

    LoadCallback(MediaListFragment mediaListFragment) {
        this.mediaListFragment = mediaListFragment;
    }

    @Override
    public void onResult(Object result) {
        if (mediaListFragment.getActivity() != null) {
            mediaListFragment.dismissLoadingDialog();
            // Auto-unboxing: the result must be a Boolean, and a null result throws
            // NullPointerException here.
            boolean loaded = (Boolean) result;
            if (!loaded) {
                ToastUtils.showToastText(mediaListFragment.getActivity(), mediaListFragment.getActivity().getString(
                        R.string.cs_loading_error));
            }
        }
    }
}
