/*
 * Drives a contacts list fragment under Robolectric with synthetic drag gestures and records which
 * page each load asks for. PagedFragment keeps the real pull-to-refresh wiring but swaps in an
 * adapter helper whose loadData only appends the fetching page index to fetchedPages, so no server
 * is needed. pull sends one down, ten move and one up touch event to the pull view, then advances
 * the main looper. The test seeds two rows and current page 2, pulls up, then pulls down, and
 * checks the recorded pages, the page index and the data after each pull.
 */
package com.torvibex.app.wawaschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsListFragmentTest {

    /** A contacts list whose loads record the page they ask for. */
    public static class PagedFragment extends ContactsListFragment {
        /**
         * Page indexes in request order; each call to the overridden loadData appends exactly one,
         * and the test compares against exact lists.
         */
        final List<Integer> fetchedPages = new ArrayList<Integer>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // The layout must contain both contacts_list_view and contacts_pull_to_refresh, which
            // onActivityCreated looks up; attachToRoot is false because the fragment manager
            // attaches the returned view itself.
            return inflater.inflate(R.layout.contacts_sortlist, container, false);
        }

        @Override
        public void onActivityCreated(Bundle state) {
            super.onActivityCreated(state);
            // The fragment's view already exists here, because onCreateView runs before
            // onActivityCreated.
            ListView listView = (ListView) findViewById(R.id.contacts_list_view);
            setCurrAdapterViewHelper(listView, new AdapterViewHelper(getActivity(), listView,
                    R.layout.contacts_sortlist_item) {
                @Override
                public void loadData() {
                    // Recording without adding rows keeps the data at its seeded size, which the
                    // test's size check after the pull-up relies on.
                    fetchedPages.add(getPageHelper().getFetchingPageIndex());
                }
            });
            setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
        }
    }

    /**
     * A negative distance drags upward and a positive one drags downward, measured in pixels from
     * the view's center.
     */
    private static void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Every event reuses t as both down time and event time and passes meta state 0; only the
        // coordinates change.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move covers a tenth more of the distance; for -600 the y offsets run -60, -120, and
        // so on down to -600.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x,
                    y + distance * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + distance, 0));
        // The refresh ends one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullUpAsksForTheNextPageAndPullDownReloadsFromTheFirst() {
        // setup() takes the host activity through create, start and resume, so fragments can be
        // added right away.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedFragment fragment = new PagedFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commit();
        // The commit only queues the add; executing it here runs onCreateView and
        // onActivityCreated, so the helper and views exist before the next lines use them.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows and page 2 give the pull-up a known start: the next page should be 3.
        fragment.getCurrAdapterViewHelper().setData(new ArrayList<Object>(Arrays.asList("a", "b")));
        fragment.getPageHelper().setCurrPageIndex(2);
        View pullView = fragment.findViewById(R.id.contacts_pull_to_refresh);

        // Dragging up asks for the next page (2 + 1 = 3) and is expected to keep the two rows
        // already shown.
        pull(pullView, -600);
        assertEquals(Arrays.asList(3), fragment.fetchedPages);
        assertEquals(2, fragment.getCurrAdapterViewHelper().getData().size());

        // Dragging down is expected to restart from page 0, reset the current index and empty the
        // list.
        pull(pullView, 600);
        assertEquals(Arrays.asList(3, 0), fragment.fetchedPages);
        assertEquals(0, fragment.getPageHelper().getCurrPageIndex());
        assertFalse(fragment.getCurrAdapterViewHelper().hasData());
    }
}
