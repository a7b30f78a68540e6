/*
 * Bridges a contacts network call to the picker entry fragment's default listener. Finish is
 * forwarded unconditionally. Success is forwarded only while the fragment has an activity, after
 * the optional back-stack pop. An error never reaches the default listener and only shows its
 * message as a toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

class PickerEntryNetBackListener implements NetBackListener {

    final ContactsPickerEntryFragment fragment;

    PickerEntryNetBackListener(ContactsPickerEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.defaultListener.onFinish();
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.getActivity() != null) {
            // pop the back stack when bit 2 of the type flags is set
            if ((fragment.getArguments().getInt("type") & 2) != 0) {
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            fragment.defaultListener.onSuccess(result);
        }
    }

    @Override
    public void onError(String message) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
