/*
 * Receives the outcome of a contacts network request and acts only while the fragment is attached.
 * An error shows its message in a long toast. A non-empty list goes to updateViews. A null or
 * empty list empties the adapter and shows a short no_result_found toast. onFinish takes no
 * action.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class ContactsNetBackListener implements NetBackListener {

    final PersonalContactsListFragment contactsFragment;

    ContactsNetBackListener(PersonalContactsListFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onError(String errorMessage) {
        // Like onSuccess, this checks that the fragment is still attached.
        if (contactsFragment.getActivity() != null) {
            Toast.makeText(contactsFragment.getActivity(),errorMessage,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (contactsFragment.getActivity() != null) {
            // Unchecked cast: the request is expected to deliver a list of PersonalContacts.
            List<PersonalContacts> list = (List<PersonalContacts>) object;
            if (list != null && list.size() > 0) {
                contactsFragment.updateViews(list);
            } else {
                // Setting null data clears the rows from any earlier result, so they are not left
                // on screen beside the no-result toast.
                contactsFragment.getCurrAdapterViewHelper().setData(null);
                Toast.makeText(contactsFragment.getActivity(), contactsFragment.getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
