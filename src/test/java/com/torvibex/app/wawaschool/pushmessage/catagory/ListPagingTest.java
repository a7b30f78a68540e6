/*
 * Drives BaseListFragment through a PageRecorder helper that only records the offsets asked for,
 * with page answers fed in by hand through arrive, and through the real CommentListHelper for the
 * reload case. The first test steps page by page through a 45-row list. The second scrolls a list
 * view to its last row. The third reloads twice and counts what was kept.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The paging rule of the day-review list: one page asked at a time, none past the last. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    static class PagedList extends BaseListFragment {
        /**
         * Left empty so the fragment can be driven without building its list view.
         */
        @Override
        protected void createListView() {
        }
    }

    static class PageRecorder extends BaseListHelper {
        final List<Integer> asked = new ArrayList<Integer>();

        PageRecorder(Activity activity) {
            super(activity, null);
        }

        /**
         * Records the offset and never calls back, so each answer comes only from arrive.
         */
        @Override
        protected void requestPage(int offset, int limit, ListLoadCallback callback) {
            asked.add(offset);
        }

        @Override
        protected boolean parseModel(String model) {
            return true;
        }

        @Override
        protected void clear() {
        }
    }

    private static void arrive(PagedList list, int page) {
        // 45 rows at 20 a page give ceil(45 / 20) = 3 pages.
        list.loadCallback.onDataLoaded(JSON.parseObject(
                "{\"Pager\":{\"PageIndex\":" + page + ",\"PageSize\":20,\"RowsCount\":45}}"));
    }

    @Test
    public void pagesAreAskedOneAtATimeUpToTheLastAndAgainAfterAReset() {
        PagedList list = new PagedList();
        PageRecorder helper = new PageRecorder(Robolectric.buildActivity(Activity.class).get());
        list.dataLoader = helper;

        // The reset itself asks for page 0, and loadNextPage adds nothing while that page is still
        // awaited.
        list.resetLoadState();
        list.loadNextPage();
        assertEquals(Arrays.asList(0), helper.asked);

        arrive(list, 0);
        assertEquals(3, list.totalPages);
        list.loadNextPage();
        arrive(list, 1);
        list.loadNextPage();
        arrive(list, 2);
        // Page 2 is the last of 3, so this call asks for nothing more.
        list.loadNextPage();
        assertEquals(Arrays.asList(0, 1, 2), helper.asked);

        // A reset starts over at offset 0.
        list.resetLoadState();
        assertEquals(Arrays.asList(0, 1, 2, 0), helper.asked);
    }

    @Test
    public void aListScrolledToItsLastRowAsksForTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagedList list = new PagedList();
        PageRecorder helper = new PageRecorder(activity);
        list.dataLoader = helper;
        // The list view is set directly and shown, so the scroll loading has a real view to watch.
        list.listView = new ListView(activity);
        activity.setContentView(list.listView);
        list.setupScrollLoading();
        arrive(list, 0);
        list.listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(20, "Review")));
        // Row 19 is the last of the 20 rows; selecting it and idling the looper runs the scroll
        // handling, which asks for page 1.
        list.listView.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1), helper.asked);
    }

    /** Reloading the day reviews while the first page is still coming shows each review once. */
    @Test
    public void aReloadWhileAPageIsComingDropsTheEarlierAnswer() throws Exception {
        Steps.signIn("m1002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] finished = {0};
        // Counts the onLoadFinished calls; two mean that the answers to both resets have come
        // back.
        PagedList list = new PagedList() {
            @Override
            protected void onLoadFinished() {
                finished[0]++;
            }
        };
        CommentListHelper helper = new CommentListHelper(activity, new ListView(activity));
        list.dataLoader = helper;
        list.resetLoadState();
        // A second reset straight after the first, while the first answer is still on its way.
        list.resetLoadState();
        Steps.waitFor(() -> finished[0] == 2);
        // One entry; keeping the earlier answer as well would have listed the review twice.
        assertEquals(1, helper.receiveList.size());
    }
}
