/*
 * Tests the swipe-to-reveal rows of a SlideListView driven by a SlideListViewHelper. setUp builds
 * the list in a bare activity with the given slide mode and gives it an anonymous helper over
 * three strings. Each row's delete button removes that row's item and refreshes. swipeLeft feeds a
 * synthetic left drag to the list and returns the row it targeted, and the tests check which rows
 * end up opened in RIGHT and NONE modes.
 */
package com.torvibex.app.wawaschool.fragment.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.slidelistview.wrap.SlideItemWrapLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideListViewHelperTest {

    private SlideListView listView;
    private SlideListViewHelper helper;

    private void setUp(SlideListView.SlideMode mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new SlideListView(activity);
        listView.setSlideMode(mode);
        activity.setContentView(listView);
        // Rows as the new-friends list builds them: the request row over a delete back view
        // whose button removes that row's request.
        helper = new SlideListViewHelper(activity, listView, R.layout.contacts_request_item, 0,
                R.layout.contacts_slide_list_item_delete) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Looked up on every getView call, so a recycled view's listener removes the item
                // now at this position, not the one it was first built for.
                final Object data = getDataAdapter().getItem(position);
                view.findViewById(R.id.contacts_item_delete).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData().remove(data);
                                update();
                            }
                        });
                return view;
            }

            @Override
            public void loadData() {
            }
        };
        helper.setData(new ArrayList<Object>(Arrays.asList("first", "second", "third")));
        // Idles so the list lays out its rows before tests reach them with getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SlideItemWrapLayout swipeLeft(int row) {
        SlideItemWrapLayout item = (SlideItemWrapLayout) listView.getChildAt(row);
        // The drag starts 10 pixels inside the list's right edge, at the vertical middle of the
        // chosen row.
        float y = item.getTop() + item.getHeight() / 2f;
        float x = listView.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves left in 20 pixel steps up to 300, giving a gradual drag rather than one jump.
        for (int dx = 20; dx <= 300; dx += 20) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 300, y, 0));
        return item;
    }

    @Test
    public void swipedRowOpensItsBackViewWhoseButtonActsOnThatRow() {
        setUp(SlideListView.SlideMode.RIGHT);
        SlideItemWrapLayout item = swipeLeft(1);

        assertTrue(item.isOpened());
        assertEquals(View.VISIBLE, item.getRightBackView().getVisibility());
        // Open means the front view is shifted left by exactly the back view's width.
        assertEquals(-item.getRightBackView().getWidth(), (int) item.getFrontView().getTranslationX());
        // Only the swiped row opens; its neighbour stays closed.
        assertFalse(((SlideItemWrapLayout) listView.getChildAt(0)).isOpened());

        item.getRightBackView().findViewById(R.id.contacts_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "third"), helper.getData());
        // The row now shows the next request, closed again.
        assertFalse(((SlideItemWrapLayout) listView.getChildAt(1)).isOpened());
    }

    @Test
    public void rowsStayClosedWhenTheListDoesNotSlide() {
        setUp(SlideListView.SlideMode.NONE);
        // In NONE mode the same drag must leave the row closed.
        assertFalse(swipeLeft(1).isOpened());
    }
}
