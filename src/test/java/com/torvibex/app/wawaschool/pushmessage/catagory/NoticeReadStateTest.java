/*
 * Checks that a notice's receiver list shows who has read it: notice n1 opens with one receiver,
 * no read marker and a 0-read, 1-unread summary. The set-read request is then posted through the
 * screen's own fragment, and a freshly opened screen must show the marker and a 1-read, 0-unread
 * summary. openReceivers builds the activity and waits until the grid has its single row, and
 * readMarker checks that row's title before returning the indicator's visibility, so both helpers
 * assume exactly one receiver.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.NoticeReceiverListActivity;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeReadStateTest {

    @Before
    public void startServer() throws Exception {
        // @Before makes the server start ahead of each test, before any screen is built.
        SchoolServer.start();
    }

    private static NoticeReceiverListActivity openReceivers(String noticeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReceiverListActivity.class)
                .putExtra("noticeId", noticeId);
        NoticeReceiverListActivity activity = Robolectric.buildActivity(NoticeReceiverListActivity.class, intent)
                .setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.notice_receiver_grid_view);
        // Waiting for exactly one row lets readMarker read row 0 without checking the count again.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        return activity;
    }

    private static int readMarker(NoticeReceiverListActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.notice_receiver_grid_view);
        // The row is built from the adapter rather than taken from the grid's children, so it
        // exists even if the grid has not laid out.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Wang Lei", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        return row.findViewById(R.id.item_indicator).getVisibility();
    }

    @Test
    public void receiverListShowsWhoHasReadTheNotice() throws Exception {
        NoticeReceiverListActivity unread = openReceivers("n1");
        // The unread state must be INVISIBLE exactly, so an indicator hidden with GONE fails here.
        assertEquals(View.INVISIBLE, readMarker(unread));
        TextView summary = (TextView) unread.findViewById(R.id.notice_receiver_desc);
        // The summary is compared with the resource format filled with 0 read and 1 unread, so
        // wording changes in resources don't break the test.
        assertEquals(unread.getString(R.string.read_and_unread_statistics, 0, 1), summary.getText().toString());

        // The pupil opens the notice: the same request as NoticeListFragment.markAsRead.
        final BaseFragment fragment = (BaseFragment) unread.getSupportFragmentManager()
                .findFragmentByTag(NoticeReceiverListFragment.TAG);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", "m1002");
        params.put("Type", 2);
        params.put("Id", "n1");
        // A one-element array lets the anonymous listener raise a flag that the lambda below
        // reads, since both need effectively final captures.
        final boolean[] done = new boolean[1];
        fragment.postRequest("http://api.school.example/api/mobile/WorkSpace/IsRead/IsRead/SetRead", params,
                new BaseFragment.DefaultListener<ModelResult>(fragment, ModelResult.class) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);

        // A new activity is built instead of reusing the first, so the read state comes from a
        // fresh load.
        NoticeReceiverListActivity read = openReceivers("n1");
        assertEquals(View.VISIBLE, readMarker(read));
        assertEquals(read.getString(R.string.read_and_unread_statistics, 1, 0),
                ((TextView) read.findViewById(R.id.notice_receiver_desc)).getText().toString());
    }
}
