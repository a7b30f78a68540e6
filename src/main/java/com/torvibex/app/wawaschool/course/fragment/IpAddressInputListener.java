/*
 * Confirm handler for the IP address dialog of InstantCourseFragment. It checks the trimmed text
 * first. On success it stores the address in the fragment and in preferences under "ipAddress",
 * clears the current list and loads the teachers again.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.apps.weike.wawaweike.R;

class IpAddressInputListener implements DialogInterface.OnClickListener{
    final InstantCourseFragment fragment;

    IpAddressInputListener(InstantCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the check, so it closes even when the input is rejected.
        dialog.dismiss();
        // The cast needs a ContactsInputBoxDialog, and any other dialog throws ClassCastException.
        ContactsInputBoxDialog inputBoxDialog = (ContactsInputBoxDialog)dialog;
        String ipAddress = inputBoxDialog.getInputText().trim();
        // Input made only of spaces trims to empty, so it gets the "please enter" toast rather
        // than the "invalid" one.
        if (TextUtils.isEmpty(ipAddress)) {
            ToastUtils.showToastRes(fragment.getActivity(), R.string.pls_input_ipaddress);
        } else if (!FileUtils.isValidIpAddress(ipAddress)) {
            ToastUtils.showToastRes(fragment.getActivity(), R.string.invalid_ipaddress);
        } else {
            fragment.ipAddress = ipAddress;
            PreferenceUtils.putString(fragment.getActivity(), "ipAddress", ipAddress);
            fragment.getCurrAdapterViewHelper().clearData();
            if (!TextUtils.isEmpty(fragment.ipAddress)) {
                fragment.loadTeachers();
            }
        }
    }
}
