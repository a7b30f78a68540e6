package com.torvibex.app.wawaschool.fragment;

import com.easemob.EMCallBack;

/**
 * Posts both outcomes through the fragment's view, so the view must still exist when this callback
 * fires.
 */
class PickerEntryChatCallback implements EMCallBack {

    final ContactsPickerEntryFragment fragment;

    PickerEntryChatCallback(ContactsPickerEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        fragment.getView().post(new PickerEntryChatErrorTask(this));
    }

    @Override
    public void onProgress(int i, String s) {
        // ignore
    }

    @Override
    public void onSuccess() {
        fragment.getView().post(new PickerEntryChatSuccessTask(this));
    }
}
