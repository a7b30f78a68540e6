package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsNewFriendsActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalContactsTest {

    @Before
    public void signIn() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The personal contacts tab as the app shows it, inside its activity's root_content. */
    static PersonalContactsListFragment openContacts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.root_content);
        activity.setContentView(root);
        PersonalContactsListFragment fragment = new PersonalContactsListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void contactsListShowsTheFriendsAndRequestCountTheServerHolds() throws Exception {
        final PersonalContactsListFragment fragment = openContacts();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.contacts_list_view);
        // Row 0 is the "new friends" header.
        SchoolAdvisoryTest.waitFor(() -> list.getAdapter().getCount() == 2
                && "1".equals(fragment.indicatorView.getText().toString()));
        assertEquals("Wang Lei", text(list.getAdapter().getView(1, null, list), R.id.contacts_item_title));
    }

    @Test
    public void acceptedFriendRequestMakesANewFriend() throws Exception {
        ContactsNewFriendsActivity activity = Robolectric.buildActivity(ContactsNewFriendsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        SchoolAdvisoryTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Zhao Min", text(row, R.id.contacts_request_item_title));
        row.findViewById(R.id.contacts_request_item_button_agree).performClick();
        SchoolAdvisoryTest.waitFor(() -> list.getAdapter().getView(0, null, list)
                .findViewById(R.id.contacts_request_item_status).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.added),
                text(list.getAdapter().getView(0, null, list), R.id.contacts_request_item_status));

        final PersonalContactsListFragment contacts = openContacts();
        final ListView friends = (ListView) contacts.getView().findViewById(R.id.contacts_list_view);
        SchoolAdvisoryTest.waitFor(() -> friends.getAdapter().getCount() == 3
                && contacts.indicatorView.getVisibility() != View.VISIBLE);
    }
}
