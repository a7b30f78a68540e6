/*
 * Loads the school contacts list through the pull-to-refresh base listener and keeps a copy of the
 * last raw response in preferences under "contactsSchoolListResult". On success the raw string is
 * saved and then parsed; on error the saved string is parsed instead, so the list can still be
 * shown offline. Both paths parse through super.onSuccess, read getResult, and store the list
 * returned by updateViews in fragment.data.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.pojo.SchoolContactsListResult;

class SchoolContactsRefreshListener extends ContactsExpandListFragment.DefaultPullToRefreshListener<SchoolContactsListResult> {
    final GroupExpandListFragment fragment;

    SchoolContactsRefreshListener(GroupExpandListFragment fragment,
            ContactsExpandListFragment expandListFragment, Class<SchoolContactsListResult> clazz) {
        // DefaultPullToRefreshListener is an inner class, so its constructor must be called on an
        // enclosing ContactsExpandListFragment instance.
        expandListFragment.super(clazz);
        this.fragment = fragment;
    }

    /**
     * This method will be invoked when the loader encounters an error.
     *
     * @param error the instance of {@link com.duowan.mobile.netroid.NetroidError}
     */
    @Override
    public void onError(NetroidError error) {
        // The base error handling runs first, even when the fragment has already been detached.
        super.onError(error);
        if (fragment.getActivity() == null) {
            return;
        }

        String jsonResult = PreferenceUtils.getString2(fragment.getActivity(),
                "contactsSchoolListResult");
        if (!TextUtils.isEmpty(jsonResult)) {
            // super.onSuccess is called rather than this.onSuccess so the cached string is parsed
            // without being written back to preferences.
            super.onSuccess(jsonResult);
            SchoolContactsListResult result = getResult();
            if (result != null && result.isSuccess()) {
                // fragment.data keeps the list that GroupClearClickListener restores after a
                // search is cleared.
                fragment.data = fragment.updateViews(
                        result.getModel().getSchoolList());
            }
        }
    }

    /**
     * @param arrayList the request result
     */
    @Override
    public void onSuccess(String arrayList) {
        if (fragment.getActivity() != null) {
            // The raw string is stored before it is parsed, whatever its isSuccess result turns
            // out to be.
            PreferenceUtils.putString(fragment.getActivity(),
                    "contactsSchoolListResult", arrayList);
            super.onSuccess(arrayList);
            SchoolContactsListResult result = getResult();
            if (result != null && result.isSuccess()) {
                fragment.data = fragment.updateViews(
                        result.getModel().getSchoolList());
            }
        }
    }
}
