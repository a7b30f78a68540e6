/*
 * Tests SortListViewHelper on five SortModel rows. The helper orders them by letter, treating
 * lower case like upper case and putting the row marked "7" last under "#". It maps a letter to
 * the first row that carries it and shows the letter header only on the first row of each group. A
 * touch on the side bar puts the letter in the tips view and selects that letter's first row.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortListViewHelperTest {

    private static SortModel model(String name, String letters) {
        SortModel model = new SortModel();
        model.setName(name);
        model.setSortLetters(letters);
        return model;
    }

    @Test
    public void groupsByInitialAndFindsTheFirstRowOfALetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ListView subclass records the position given to setSelection instead of scrolling. A
        // value of -1 means it was never called.
        final int[] selected = {-1};
        ListView listView = new ListView(activity) {
            @Override
            public void setSelection(int position) {
                selected[0] = position;
            }
        };
        SideBar sideBar = new SideBar(activity);
        TextView tips = new TextView(activity);
        // loadData is left empty so that setData is the only source of rows.
        SortListViewHelper helper = new SortListViewHelper(activity, listView,
                R.layout.contacts_sortlist_item, R.id.contacts_item_catalog, sideBar, tips) {
            @Override
            public void loadData() {
            }
        };
        // The letters mix cases and include a digit to test the grouping. The expected order is
        // Amy, Ben, Bob, Zoe, 7th class.
        List<SortModel> data = new ArrayList<SortModel>();
        data.add(model("Zoe", "z"));
        data.add(model("7th class", "7"));
        data.add(model("Bob", "B"));
        data.add(model("Amy", "a"));
        data.add(model("Ben", "b"));
        helper.setData(data);

        List sorted = helper.getData();
        assertEquals("Amy", ((SortModel) sorted.get(0)).getName());
        assertEquals("Ben", ((SortModel) sorted.get(1)).getName());
        assertEquals("Zoe", ((SortModel) sorted.get(3)).getName());
        assertEquals("7th class", ((SortModel) sorted.get(4)).getName());
        // Ben, marked "b", is at 1, so "B" finds it despite the case. "#" finds the digit row at
        // 4, and a letter with no rows gives -1.
        assertEquals(1, helper.getPositionForSection("B"));
        assertEquals(4, helper.getPositionForSection("#"));
        assertEquals(-1, helper.getPositionForSection("C"));

        // Only the first row of a letter shows the letter.
        TextView first = (TextView) helper.getView(1, null, listView).findViewById(R.id.contacts_item_catalog);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("B", first.getText().toString());
        View second = helper.getView(2, null, listView).findViewById(R.id.contacts_item_catalog);
        assertEquals(View.GONE, second.getVisibility());

        // Touching Z on the side bar selects the first Z row and shows the letter.
        sideBar.layout(0, 0, 20, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 255, 0));
        assertEquals("Z", tips.getText().toString());
        // Z's first and only row is Zoe at sorted index 3.
        assertEquals(3, selected[0]);
    }
}
