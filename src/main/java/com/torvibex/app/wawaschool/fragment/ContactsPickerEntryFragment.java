package com.torvibex.app.wawaschool.fragment;

/**
 * Stand-in until the recipient picker is written: it holds only what the
 * screens that open it use.
 */
public class ContactsPickerEntryFragment extends BaseFragment {
    public static final String TAG = ContactsPickerEntryFragment.class.getSimpleName();

    /** Keys of the picker's arguments. */
    public interface Constants {
    }
}
