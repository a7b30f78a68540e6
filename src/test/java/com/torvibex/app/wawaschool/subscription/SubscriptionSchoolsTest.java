/*
 * Robolectric tests of the school subscription screens, each run after signing in as m1001. The
 * first test reads the followed-schools list and expects one school. It then searches for "river",
 * opens the one result and presses its button, which changes from the enter_attention label to
 * enter_subscription. Finally it re-runs the followed list fragment's onResume and expects two
 * schools. The second test opens the followed screen with the intent that IntentHelper starts and
 * checks that the header's left button finishes it.
 */
package com.torvibex.app.wawaschool.subscription;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.common.IntentHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionSchoolsTest {

    /**
     * Runs before each test, so every screen below opens for the user m1001.
     */
    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    /**
     * Asks the adapter for a fresh row (null convertView) and reads its item_title, so it needs no
     * laid-out or visible rows in the ListView.
     */
    static String schoolName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Both list activities host SubscriptionSchoolListFragment under its TAG. The fragment's view
     * must already exist, which setup() ensures by taking the activity through resume; without it
     * getView() is null and this throws.
     */
    private static ListView schoolList(FragmentActivity activity) {
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolListFragment.TAG)
                .getView().findViewById(R.id.listview);
    }

    @Test
    public void searchFindsSchoolsAndSubscribingPutsOneInTheFollowedList() throws Exception {
        FragmentActivity followed = Robolectric.buildActivity(SubscriptionSchoolListActivity.class).setup().get();
        final ListView followedList = schoolList(followed);
        waitFor(() -> followedList.getAdapter().getCount() == 1);
        assertEquals("Sunshine Primary School", schoolName(followedList, 0));

        // The search screen is built while the followed screen stays alive, because the end of the
        // test looks at the followed list again.
        final FragmentActivity search = Robolectric.buildActivity(SubscriptionSearchSchoolListActivity.class).setup().get();
        final ListView found = schoolList(search);
        ((TextView) search.findViewById(R.id.search_keyword)).setText("river");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals("River Middle School", schoolName(found, 0));

        // Not followed yet: the school's page opens, and its button follows it.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The item click commits the info fragment through a transaction run on the main looper,
        // so the looper is idled before the fragment is looked up by its TAG.
        shadowOf(Looper.getMainLooper()).idle();
        final View info = search.getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolInfoFragment.TAG).getView();
        // The address row is an included layout whose right-hand text holds the value; waiting for
        // it shows that the school's details have arrived before the button is checked.
        final TextView address = (TextView) info.findViewById(R.id.address).findViewById(R.id.item_text_right);
        waitFor(() -> "8 River Street".equals(address.getText().toString()));
        final Button button = (Button) info.findViewById(R.id.enter_button);
        assertEquals(search.getString(R.string.enter_attention), button.getText().toString());
        button.performClick();
        waitFor(() -> search.getString(R.string.enter_subscription).equals(button.getText().toString()));

        // The followed activity is never resumed again here, so onResume is called by hand. The
        // count can only reach 2 if onResume reloads the list with the newly followed school.
        followed.getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolListFragment.TAG).onResume();
        waitFor(() -> followedList.getAdapter().getCount() == 2);
    }

    @Test
    public void theBackButtonClosesTheFollowedSchoolsScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records the started intent on home's shadow; getNextStartedActivity takes that
        // intent, so the screen is built exactly as the app would launch it.
        IntentHelper.openSchoolSubscriptionList(home);
        FragmentActivity followed = Robolectric.buildActivity(SubscriptionSchoolListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        followed.getSupportFragmentManager().findFragmentByTag(SubscriptionSchoolListFragment.TAG)
                .getView().findViewById(R.id.contacts_header_left_btn).performClick();
        // isFinishing is true once finish() has been called, which is what the left button is
        // expected to do.
        assertTrue(followed.isFinishing());
    }
}
