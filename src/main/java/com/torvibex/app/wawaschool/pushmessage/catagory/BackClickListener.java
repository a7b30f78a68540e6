/*
 * Click handler that pops the top entry off the CommentMainFragment's fragment back stack,
 * returning to the previous screen in that stack.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommentMainFragment fragment;

    BackClickListener(CommentMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
