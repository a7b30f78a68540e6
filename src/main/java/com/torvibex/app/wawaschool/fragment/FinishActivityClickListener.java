/*
 * Click handler that finishes the activity hosting ContactsCreateClassFragment; the fragment must
 * still be attached, or getActivity returns null.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final ContactsCreateClassFragment createClassFragment;

    FinishActivityClickListener(ContactsCreateClassFragment fragment) {
        this.createClassFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        createClassFragment.getActivity().finish();
    }
}
