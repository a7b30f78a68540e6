/*
 * Tests the friend and class pickers while signed in as m1001, catching whatever list a picker
 * hands to its listener in the picked field. openPicker hosts a PersonalContactsPickerFragment in
 * a plain activity, passes the mode through the "mode" argument, and waits until its list shows
 * one friend. The friend tests confirm through the header's right button, once with the loaded
 * friend, once after single-mode taps on a reused row, and once after emptying the selection. The
 * last test hosts GroupExpandPickerFragment twice: with type 1 it confirms the preselected class,
 * and with type 2 a tap on a class is expected to open the class members in a
 * GroupMemberPickerFragment.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsPickerTest {
    /**
     * JUnit creates a new instance for each test, so this starts null every time and stays null
     * unless a listener is called; emptySelectionIsRefused checks exactly that.
     */
    List<ContactItem> picked;

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each picker loads its data for member m1001.
        Steps.signIn("m1001");
    }

    /** The friends picker in multiple mode (1), every friend selected once loaded. */
    PersonalContactsPickerFragment openPicker() throws Exception {
        return openPicker(1);
    }

    /** The friends picker in the mode: 0 picks one friend, 1 several. */
    PersonalContactsPickerFragment openPicker(int mode) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The transaction below adds into the view with id root_content, so the container must
        // carry that id before the add.
        root.setId(R.id.root_content);
        activity.setContentView(root);
        PersonalContactsPickerFragment fragment = new PersonalContactsPickerFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        // The listener only stores the list it receives; assertions read picked after the confirm
        // tap.
        fragment.setPickerListener(new ContactsPickerListener.PersonalContactsPickerListener() {
            @Override
            public void onPersonalContactsPicked(List<ContactItem> items) {
                picked = items;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        // Without running the queued commit, getView would still be null on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.contacts_list_view);
        // waitFor keeps polling until the adapter exists and shows exactly one row, so the tests
        // start only after the friends have loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return fragment;
    }

    @Test
    public void pickedFriendsReachTheListenerAsRecipients() throws Exception {
        PersonalContactsPickerFragment fragment = openPicker();
        // The header's right button confirms the selection and calls the listener with the picked
        // items.
        fragment.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        assertEquals(1, picked.size());
        // The id, name and hx id come from the loaded friend, as converted into a ContactItem.
        assertEquals("m1002", picked.get(0).getId());
        assertEquals("Wang Lei", picked.get(0).getName());
        assertEquals("hxm1002", picked.get(0).getHxId());
    }

    @Test
    public void singlePickKeepsOneFriendWhenTheFirstPickedRowIsReused() throws Exception {
        // Mode 0 allows only one friend to be picked.
        PersonalContactsPickerFragment fragment = openPicker(0);
        PersonalContacts other = new PersonalContacts();
        other.setMemberId("m1003");
        other.setNoteName("Zhao Min");
        // The second friend, m1003, is added straight into the helper's data list, so the adapter
        // has two positions without a reload.
        fragment.getCurrAdapterViewHelper().getData().add(other);
        ListView list = (ListView) fragment.getView().findViewById(R.id.contacts_list_view);
        // A long list shows the second friend in the row that showed the first one.
        View row = list.getAdapter().getView(0, null, list);
        // The helper's onItemClick is called directly with position 0 and id 0, the same arguments
        // a real tap on that row would pass.
        fragment.getCurrAdapterViewHelper().onItemClick(list, row, 0, 0);
        row = list.getAdapter().getView(1, row, list);
        fragment.getCurrAdapterViewHelper().onItemClick(list, row, 1, 1);
        fragment.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        // Only m1003 reaches the listener: picking the second position in single mode must drop
        // the first pick, even though the same row view showed both.
        assertEquals(1, picked.size());
        assertEquals("m1003", picked.get(0).getId());
    }

    @Test
    public void emptySelectionIsRefused() throws Exception {
        PersonalContactsPickerFragment fragment = openPicker();
        // The friend is already selected when the list loads, so this tap on select-all is
        // expected to clear the selection.
        fragment.getView().findViewById(R.id.contacts_select_all).performClick();
        fragment.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        // Null shows that the listener was never called for an empty selection.
        assertNull(picked);
        // A toast with the pls_select_a_friend_at_least text is shown instead.
        assertEquals(fragment.getString(R.string.pls_select_a_friend_at_least), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classPickerHandsOnThePickedClassesOrOpensAClassMembers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.root_content);
        activity.setContentView(root);
        GroupExpandPickerFragment fragment = new GroupExpandPickerFragment();
        Bundle args = new Bundle();
        // Type 1 in mode 1 lists classes to be picked and confirmed, as the assertions below show.
        args.putInt("type", 1);
        args.putInt("mode", 1);
        fragment.setArguments(args);
        fragment.setPickerListener(new ContactsPickerListener.GroupPickerListener() {
            @Override
            public void onGroupPicked(List<ContactItem> items) {
                picked = items;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The wait ends only once the loaded classes are selected, so the confirm tap does not run
        // against an empty selection.
        waitFor(() -> fragment.hasSelectedItems());
        fragment.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        assertEquals(1, picked.size());
        assertEquals("Grade 3 Class 2", picked.get(0).getName());
        // g1 is the class's hx id as handed to the listener.
        assertEquals("g1", picked.get(0).getHxId());

        // Type 2 lists the classes to open on their members.
        GroupExpandPickerFragment classes = new GroupExpandPickerFragment();
        Bundle memberArgs = new Bundle();
        memberArgs.putInt("type", 2);
        // No "mode" is set for this second fragment; only "type" is given.
        classes.setArguments(memberArgs);
        // replace removes the first picker from root_content before the type 2 fragment is added.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.root_content, classes).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> classes.getCurrListViewHelper().hasData());
        android.widget.ExpandableListView list = classes.getCurrListView();
        // onChildClick is called directly for child 0 of group 0, with a child view built without
        // a convertView.
        classes.getCurrListViewHelper().onChildClick(list,
                list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 0, 0, 0);
        // The tap commits a transaction; running it here lets findFragmentByTag find the member
        // picker on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        GroupMemberPickerFragment members = (GroupMemberPickerFragment)
                activity.getSupportFragmentManager().findFragmentByTag(GroupMemberPickerFragment.TAG);
        final ListView memberList = (ListView) members.getView().findViewById(R.id.contacts_list_view);
        // The members load asynchronously, so the test waits until that list shows two rows.
        waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == 2);
    }
}
