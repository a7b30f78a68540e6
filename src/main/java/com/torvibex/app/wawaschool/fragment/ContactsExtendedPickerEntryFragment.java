package com.torvibex.app.wawaschool.fragment;

/**
 * Stand-in until this contacts screen is written: it holds only what the
 * screens that open it use.
 */
public class ContactsExtendedPickerEntryFragment extends BaseFragment {
    public static final String TAG = ContactsExtendedPickerEntryFragment.class.getSimpleName();
}
