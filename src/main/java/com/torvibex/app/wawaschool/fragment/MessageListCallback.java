/*
 * Network callback that hands a loaded message list to WawaTongFragment.updateMessageDatas with
 * null as the second argument. The data object must be a List or the cast throws. Results that
 * arrive after the fragment has lost its activity are dropped, and the finish and error callbacks
 * do nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

import java.util.List;

class MessageListCallback implements NetBackListener {
    final WawaTongFragment outerFragment;

    MessageListCallback(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Object dataObj) {
        if (outerFragment.getActivity() != null) {
            List list = (List) dataObj;
            outerFragment.updateMessageDatas(list, null);
        }
    }

    @Override
    public void onError(String msg) {
    }
}
