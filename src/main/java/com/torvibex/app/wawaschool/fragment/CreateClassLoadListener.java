/*
 * Handles the network request that fetches create-class choices. Before it runs, the fragment
 * shows a loading dialog. On success the response text is parsed into the fragment, the first
 * group is expanded and the views are updated. When the request ends, the dialog is dismissed.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class CreateClassLoadListener extends Listener {

    final ContactsCreateClassFragment fragment;

    CreateClassLoadListener(ContactsCreateClassFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so it must arrive as text.
        String result = (String) response;
        handleResult(result);
    }

    public void handleResult(String result) {
        // Any exception from parsing or updating is logged instead of thrown, so a bad response
        // does not propagate out of the callback.
        try {
            // An empty or null response is ignored, leaving the views as they were.
            if (!TextUtils.isEmpty(result)) {
                fragment.parseResult(result);

                // expand the first group
                if (fragment.mExpandableListView != null) {
                    fragment.mExpandableListView.expandGroup(0);
                }
                fragment.updateViews();
            }
        } catch (Exception e) {
            Log.e("CreateClassLoadListener", "Failed to handle create-class result", e);
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.showLoadingDialog();
    }

}
