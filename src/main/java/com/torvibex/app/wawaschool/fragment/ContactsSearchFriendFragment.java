package com.torvibex.app.wawaschool.fragment;

/**
 * Stand-in until this contacts screen is written (helper s5b's area): it holds only what the
 * screens that open it use.
 */
public class ContactsSearchFriendFragment extends BaseFragment {
    public static final String TAG = ContactsSearchFriendFragment.class.getSimpleName();
}
