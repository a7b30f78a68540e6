/*
 * Signs in member m1001 before each test and opens the personal contacts tab through openContacts,
 * which hosts it in a fresh activity. The tests read the friend list and the request badge, accept
 * a request in ContactsNewFriendsActivity, delete a friend and ask them again from the class list,
 * and edit a remark. Changes are stored on the server, so a later step in a test sees what earlier
 * steps did. A list reopened after an accept has one friend more, and member m1002, once switched
 * in, sees the request sent as m1001.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsNewFriendsActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalContactsTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    /**
     * Reads the text of the TextView with the given id in a row. A missing id throws a
     * NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The personal contacts tab as the app shows it, inside its activity's root_content. */
    static PersonalContactsListFragment openContacts() {
        // Each call builds a new activity. Pending transactions are executed so getView is
        // non-null when the fragment is returned.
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
        // The list and the badge load separately, so the wait below holds until both are right.
        final ListView list = (ListView) fragment.getView().findViewById(R.id.contacts_list_view);
        // Row 0 is the "new friends" header.
        waitFor(() -> list.getAdapter().getCount() == 2
                && "1".equals(fragment.indicatorView.getText().toString()));
        // Count 2 is the header plus one friend and the badge reads 1 for one pending request, so
        // the friend sits at row 1.
        assertEquals("Wang Lei", text(list.getAdapter().getView(1, null, list), R.id.contacts_item_title));
    }

    @Test
    public void acceptedFriendRequestMakesANewFriend() throws Exception {
        ContactsNewFriendsActivity activity = Robolectric.buildActivity(ContactsNewFriendsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        // The adapter is set only after the requests have loaded, hence the null check.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Zhao Min", text(row, R.id.contacts_request_item_title));
        row.findViewById(R.id.contacts_request_item_button_agree).performClick();
        // Each poll builds the row afresh from the adapter, so the status view shows the accepted
        // state once the server has answered.
        waitFor(() -> list.getAdapter().getView(0, null, list)
                .findViewById(R.id.contacts_request_item_status).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.added),
                text(list.getAdapter().getView(0, null, list), R.id.contacts_request_item_status));

        // A fresh contacts tab reloads from the server. Three rows are the header plus two
        // friends, and the badge hides because no request is left.
        final PersonalContactsListFragment contacts = openContacts();
        final ListView friends = (ListView) contacts.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> friends.getAdapter().getCount() == 3
                && contacts.indicatorView.getVisibility() != View.VISIBLE);
    }

    static void pressRight() {
        // Confirms the latest dialog with its right button, so it must run right after the click
        // that shows that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
    }

    @Test
    public void deletedFriendCanBeAskedAgainFromTheClass() throws Exception {
        final PersonalContactsListFragment contacts = openContacts();
        final ListView list = (ListView) contacts.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the first friend. The click adds FriendDetailsFragment, and that transaction is
        // run at once so the fragment can be found by its tag.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        contacts.getFragmentManager().executePendingTransactions();
        final FriendDetailsFragment details = (FriendDetailsFragment)
                contacts.getFragmentManager().findFragmentByTag(FriendDetailsFragment.TAG);
        // details stays null until the friend's data has loaded.
        waitFor(() -> details.details != null);
        details.getView().findViewById(R.id.friend_details_delete).performClick();
        pressRight();
        // After the confirmed delete, only the header row is left.
        waitFor(() -> list.getAdapter().getCount() == 1);

        ClassContactsDetailsFragment members = new ClassContactsDetailsFragment();
        // The class members screen takes its arguments from an Intent's extras bundle: the class
        // id c1 and the class name.
        members.setArguments(new Intent().putExtra("id", "c1").putExtra("name", "Grade 3 Class 2").getExtras());
        contacts.getFragmentManager().beginTransaction().replace(R.id.root_content, members).commit();
        contacts.getFragmentManager().executePendingTransactions();
        final ListView memberList = (ListView) members.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == 2);
        // Row 1 of the class is the member asked again. The add-as-friend choice in the dialog
        // sends the request, and the success toast confirms it.
        memberList.performItemClick(memberList.getAdapter().getView(1, null, memberList), 1, 0);
        ContactsTabTest.chooseInDialog(members.getString(R.string.add_as_friend));
        waitFor(() -> members.getString(R.string.friend_request_send_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // Switching the app's user to m1002 makes the new-friends screen load that member's
        // requests, where the one just sent is the only one.
        UserInfo pupil = new UserInfo();
        pupil.setMemberId("m1002");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(pupil);
        ContactsNewFriendsActivity activity = Robolectric.buildActivity(ContactsNewFriendsActivity.class).setup().get();
        final ListView requests = (ListView) activity.findViewById(R.id.contacts_list_view);
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
        assertEquals("Teacher Li", text(requests.getAdapter().getView(0, null, requests), R.id.contacts_request_item_title));
    }

    @Test
    public void editedRemarkShowsInTheListOnReturn() throws Exception {
        final PersonalContactsListFragment contacts = openContacts();
        final ListView list = (ListView) contacts.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        contacts.getFragmentManager().executePendingTransactions();
        final FriendDetailsFragment details = (FriendDetailsFragment)
                contacts.getFragmentManager().findFragmentByTag(FriendDetailsFragment.TAG);
        waitFor(() -> details.details != null);
        // The remark button opens a dialog. Its content text is set directly before the right
        // button saves it.
        details.getView().findViewById(R.id.friend_details_remark).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_content_text)).setText("Monitor Wang");
        pressRight();
        // remarkChanged turns true once the save has gone through.
        waitFor(() -> details.remarkChanged);
        // Going back shows the list again, and its row 1 must already show the new remark as its
        // title.
        details.onBackPressed();
        contacts.getFragmentManager().executePendingTransactions();
        assertEquals("Monitor Wang", text(list.getAdapter().getView(1, null, list), R.id.contacts_item_title));
    }
}
