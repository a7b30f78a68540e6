/*
 * Signs in member m1001 before each test and hosts GroupExpandListFragment inside a FrameLayout
 * whose id is root_content. It then waits for the member's school group to load from the server. A
 * class row is opened through the list helper's onChildClick, and the ClassContactsDetailsFragment
 * that this adds is found by its tag and checked once its members have loaded.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupContactsTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    /**
     * Reads a row's title. A row without contacts_item_title makes this throw a
     * NullPointerException.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.contacts_item_title)).getText().toString();
    }

    @Test
    public void classesOfTheMemberOpenOnTheirMembers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The add below targets root_content, so the content view must carry that id.
        root.setId(R.id.root_content);
        activity.setContentView(root);
        final GroupExpandListFragment fragment = new GroupExpandListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
        // Runs the add at once, so getCurrListView returns the created list.
        activity.getSupportFragmentManager().executePendingTransactions();

        final ExpandableListView list = fragment.getCurrListView();
        // The groups arrive asynchronously, so the adapter is polled until its single school group
        // is present.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Sunshine Primary School", title(adapter.getGroupView(0, true, null, list)));
        // Teacher Li is in one class of the school's two.
        assertEquals(1, adapter.getChildrenCount(0));
        View classRow = adapter.getChildView(0, 0, true, null, list);
        assertEquals("Grade 3 Class 2", title(classRow));

        // Calls the helper's child-click handler directly for group 0, child 0. Pending
        // transactions are then run, so the details fragment can be found by its tag.
        fragment.getCurrListViewHelper().onChildClick(list, classRow, 0, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        ClassContactsDetailsFragment details = (ClassContactsDetailsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ClassContactsDetailsFragment.TAG);
        final ListView members = (ListView) details.getView().findViewById(R.id.contacts_list_view);
        // The adapter is null until the class has loaded, so it is checked before the count of two
        // members.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        assertEquals("Xiao Wang", title(members.getAdapter().getView(1, null, members)));
    }
}
