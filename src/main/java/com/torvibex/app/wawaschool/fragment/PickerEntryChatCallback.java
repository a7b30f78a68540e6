package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.easemob.EMCallBack;

/**
 * Posts both outcomes through the fragment's view; nothing is posted once the view no longer
 * exists.
 */
class PickerEntryChatCallback implements EMCallBack {

    final ContactsPickerEntryFragment fragment;

    PickerEntryChatCallback(ContactsPickerEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        View view = fragment.getView();
        if (view != null) {
            view.post(new PickerEntryChatErrorTask(this));
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        // ignore
    }

    @Override
    public void onSuccess() {
        View view = fragment.getView();
        if (view != null) {
            view.post(new PickerEntryChatSuccessTask(this));
        }
    }
}
