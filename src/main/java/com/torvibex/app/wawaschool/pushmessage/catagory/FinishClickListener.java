/*
 * Click handler that finishes the Activity hosting the CommentMainFragment; getActivity() must be
 * non-null when it fires.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    FinishClickListener(CommentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
