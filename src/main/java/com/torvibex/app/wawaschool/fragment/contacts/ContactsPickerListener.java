/*
 * Groups four one-method callbacks, one per picker kind; each receives the picked recipients as a
 * list of ContactItem, and the outer interface declares no methods of its own.
 */
package com.torvibex.app.wawaschool.fragment.contacts;

import java.util.List;

/** Told of the recipients picked in a contacts picker. */
public interface ContactsPickerListener {

    interface PersonalContactsPickerListener {
        void onPersonalContactsPicked(List<ContactItem> items);
    }

    interface GroupPickerListener {
        void onGroupPicked(List<ContactItem> items);
    }

    interface GroupMemberPickerListener {
        void onGroupMemberPicked(List<ContactItem> items);
    }

    interface FamilyContactsPickerListener {
        void onFamilyContactsPicked(List<ContactItem> items);
    }
}
