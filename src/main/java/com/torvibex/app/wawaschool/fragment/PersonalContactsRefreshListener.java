/*
 * Loads the personal contacts list, with the last response kept in preferences for errors. On
 * success it saves the raw response text under contactsPersonalListResult, parses it, and stores
 * the updateViews result in the fragment's data. On error it reads that saved text back and runs
 * it through the same parsing and update, so the list can show the last saved result. Both paths
 * stop when the fragment is detached.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult;
import com.torvibex.app.wawaschool.pojo.PersonalContactsListResult.PersonalContactsListModel;

class PersonalContactsRefreshListener extends ContactsListFragment.DefaultPullToRefreshListener<PersonalContactsListResult> {

    final PersonalContactsListFragment contactsFragment;

    PersonalContactsRefreshListener(PersonalContactsListFragment contactsFragment, ContactsListFragment fragment, Class<PersonalContactsListResult> clazz) {
        fragment.super(clazz);
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onError(NetroidError error) {
        // Base error handling runs first; after that, the fallback needs the activity to read
        // preferences.
        super.onError(error);
        if (contactsFragment.getActivity() == null) {
            return;
        }

        String result = PreferenceUtils.getString2(contactsFragment.getActivity(), "contactsPersonalListResult");
        if (!TextUtils.isEmpty(result)) {
            // Calls super.onSuccess rather than this.onSuccess, so the saved text is parsed
            // without being written to preferences again.
            super.onSuccess(result);
            PersonalContactsListResult contactsListResult = getResult();
            if (contactsListResult != null && contactsListResult.isSuccess()) {
                PersonalContactsListModel model =
                        contactsListResult.getModel();
                // The fragment's data keeps the updateViews return value, which
                // ContactsClearListener later restores.
                contactsFragment.data = contactsFragment.updateViews(model.getPersonalMailListList());
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        if (contactsFragment.getActivity() != null) {
            // Saved before parsing, under the key that onError reads back.
            PreferenceUtils.putString(contactsFragment.getActivity(), "contactsPersonalListResult", result);
            super.onSuccess(result);
            PersonalContactsListResult contactsListResult = getResult();
            if (contactsListResult != null && contactsListResult.isSuccess()) {
                PersonalContactsListModel model =
                        contactsListResult.getModel();
                // Same update as the fallback path, so the saved data and the fresh data are shown
                // the same way.
                contactsFragment.data = contactsFragment.updateViews(model.getPersonalMailListList());
            }
        }
    }
}
