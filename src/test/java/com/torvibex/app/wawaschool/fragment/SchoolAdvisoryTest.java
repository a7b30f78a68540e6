/*
 * Drives the school advisory news page and its comment thread end to end under Robolectric, with
 * member m1001 signed in before each test. Each test builds an activity from an Intent carrying
 * news id "n3" under "id" and waits through Steps.waitFor for the list adapter to reach an
 * expected row count. It then posts through the edit box and send button, and reads rows back with
 * rowText, where position 0 is the newest post. Tapping a row makes the next post a reply, and two
 * tests check that the post after it is a plain message again. The last test calls
 * BaseListHelper.openWebView directly and inspects the fragment and back stack it leaves.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.SchoolAdvisoryActivity;
import com.torvibex.app.wawaschool.SchoolAdvisoryCommentsActivity;
import com.torvibex.app.wawaschool.Steps;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SchoolAdvisoryTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so every post is made as this member and the expected row
        // prefixes carry that member's name.
        Steps.signIn("m1001");
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so the text comes from the data at
     * that position whether or not a child is laid out. The title joins the sender, an optional
     * reply marker and the message, as in sender + "：" + message.
     */
    static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Both screens read the news id from the "id" extra.
     */
    private static Intent advisory(Class<?> screen, String newsId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", newsId);
    }

    @Test
    public void postedCommentAndReplyShowInTheThread() throws Exception {
        SchoolAdvisoryCommentsActivity activity = Robolectric.buildActivity(SchoolAdvisoryCommentsActivity.class,
                advisory(SchoolAdvisoryCommentsActivity.class, "n3")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
        // The first load of "n3" shows two comments: a question and the reply to it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Newest first: the reply stands above the question it answers.
        assertEquals("Teacher Li" + activity.getString(R.string.reply) + "Xiao Wang：On 1 September.", rowText(list, 0));

        TextView input = (TextView) activity.findViewById(R.id.edit_view);
        input.setText("Bring a hat.");
        activity.findViewById(R.id.action_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Teacher Li：Bring a hat.", rowText(list, 0));
        // Sending also clears the input box.
        assertEquals("", input.getText().toString());

        // Tapping another member's comment makes the next post a reply to its sender.
        int question = 2;
        // After the third row went on top, the original question has moved down to position 2. The
        // click passes the freshly built row view, that position and id 0.
        list.performItemClick(list.getAdapter().getView(question, null, list), question, 0);
        input.setText("See you then.");
        activity.findViewById(R.id.action_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The test expects the reply at position 1, not at the top.
        assertEquals("Teacher Li" + activity.getString(R.string.reply) + "Xiao Wang：See you then.", rowText(list, 1));
    }

    /** Replies to the other member's question (second row), then sends another message: the newest row. */
    private static String replyThenAsk(android.app.Activity activity, final ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // In the first two-row load the reply sits on top, so row 1 is the question.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        TextView input = (TextView) activity.findViewById(R.id.edit_view);
        input.setText("See you then.");
        activity.findViewById(R.id.action_btn).performClick();
        // Each send is awaited before the next text is typed, so the second message is never sent
        // while the first is still pending.
        waitFor(() -> list.getAdapter().getCount() == 3);
        input.setText("Thanks.");
        activity.findViewById(R.id.action_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The top row shows whether "Thanks." went out as a plain message or as a reply.
        return rowText(list, 0);
    }

    @Test
    public void messageAfterAReplyInTheThreadIsANewQuestion() throws Exception {
        SchoolAdvisoryCommentsActivity activity = Robolectric.buildActivity(SchoolAdvisoryCommentsActivity.class,
                advisory(SchoolAdvisoryCommentsActivity.class, "n3")).setup().get();
        assertEquals("Teacher Li：Thanks.", replyThenAsk(activity, (ListView) activity.findViewById(R.id.contacts_list_view)));
    }

    @Test
    public void messageAfterAReplyOnTheNewsPageIsANewQuestion() throws Exception {
        SchoolAdvisoryActivity activity = Robolectric.buildActivity(SchoolAdvisoryActivity.class,
                advisory(SchoolAdvisoryActivity.class, "n3")).setup().get();
        // The same helper serves both screens because it needs only the activity and its list;
        // only the list id differs.
        assertEquals("Teacher Li：Thanks.", replyThenAsk(activity, (ListView) activity.findViewById(R.id.list_view)));
    }

    @Test
    public void newsPageShowsRecentCommentsAndTheMoreRowOnlyBeyondFive() throws Exception {
        SchoolAdvisoryActivity activity = Robolectric.buildActivity(SchoolAdvisoryActivity.class,
                advisory(SchoolAdvisoryActivity.class, "n3")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // With only two comments the "more" row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.more_layout).getVisibility());

        final View send = activity.findViewById(R.id.action_btn);
        // Four posts on top of the two loaded comments make six.
        for (int i = 0; i < 4; i++) {
            ((TextView) activity.findViewById(R.id.edit_view)).setText("Question " + i);
            send.performClick();
            // Each post waits until the send button is enabled again before the next is typed, so
            // the four questions go out one at a time and in order.
            waitFor(() -> send.isEnabled());
        }
        // The wait covers the top row as well as the count, so the assertions read the final order
        // and not just a list of six.
        waitFor(() -> list.getAdapter().getCount() == 6
                && rowText(list, 0).equals("Teacher Li：Question 3"));
        // Six comments in all: the preview keeps whole the thread that reaches five, and the more row shows.
        assertEquals("Teacher Li：Question 3", rowText(list, 0));
        // Six exceeds five, so the "more" row now shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_layout).getVisibility());
    }

    @Test
    public void listOpensTheAdvisoryPageForTheNewsItemOverTheScreen() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SchoolAdvisoryActivity.class,
                advisory(SchoolAdvisoryActivity.class, "n3")).setup().get();
        // LinkedHashMap keeps insertion order, so the query comes out as Id first, then Type.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("Id", "n3");
        params.put("Type", "1");
        BaseListHelper.openWebView(activity, "http://hdapi.example/mobileHtml/DetailView.aspx", params,
                "Term dates", "n3", SchoolAdvisoryFragment.class);
        // Idling the main looper lets the fragment transaction commit before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
        assertTrue(page instanceof SchoolAdvisoryFragment);
        // Built as base + "?" + "Id=n3" + "&" + "Type=1".
        assertEquals("http://hdapi.example/mobileHtml/DetailView.aspx?Id=n3&Type=1", page.getArguments().getString("url"));
        assertEquals("n3", page.getArguments().getString("id"));
        // One entry shows the page was pushed onto the back stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Any other screen class opens nothing.
        BaseListHelper.openWebView(activity, "http://hdapi.example/x", null, "x", "n3", Fragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one after the call with Fragment.class.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
