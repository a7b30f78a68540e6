/*
 * Drives RootActivity's WawaTV menu (3) and help menu (11) against the SchoolServer test server.
 * Before each test the server starts, member m1001 is saved, OnlineService's binder is wired for
 * bindService and the activity is set up. After each test the kept controller pauses, stops and
 * destroys it. The WawaTV test lists recommended courses, opens a channel, filters it by grade,
 * searches it and opens a course. The help test checks each tab's list and opens an item. The
 * helpers find a grid fragment by its parent's tag, build an item's title from the adapter, and
 * search a view tree for a text.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ChannelView;
import com.torvibex.app.wawaschool.views.ToolbarTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import schoolserver.SchoolServer;

/** Side menus 3/9 (WawaTV: recommended courses, channels, filter and search) and 11 (help list). */
@RunWith(RobolectricTestRunner.class)
public class WawaTvMenusTest {
    private ActivityController<RootActivity> controller;
    private RootActivity root;

    @Before
    public void startRoot() throws Exception {
        SchoolServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        Intent bind = new Intent(app, OnlineService.class);
        // Routes the activity's bindService for OnlineService to a binder from a service built
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        controller = Robolectric.buildActivity(RootActivity.class).setup();
        root = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the root screen, and with it the share play it started, for the tests after this one. */
    @After
    public void endRoot() {
        controller.pause().stop().destroy();
    }

    /**
     * Builds the row from the adapter with no convertView, so the title reflects the adapter's
     * data at that position whether or not the row is on screen.
     */
    static String title(AdapterView<?> grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.item_title)).getText().toString();
    }

    /** The child views of the grid fragment that the channel opened (the last one added). */
    private View gridPage(String baseTag) {
        // The base fragment is found by tag in the activity's manager, and the grid inside it by
        // WawatvGridFragment.TAG in its child manager. The help menu's base fragment sits under
        // the tag with "1" appended.
        WawatvBaseFragment base = (WawatvBaseFragment) root.getSupportFragmentManager().findFragmentByTag(baseTag);
        return base.getChildFragmentManager().findFragmentByTag(WawatvGridFragment.TAG).getView();
    }

    @Test
    public void wawaTvListsFiltersAndSearchesChannelCourses() throws Exception {
        root.onMenuSelect(3);
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> recommended = (AdapterView<?>) root.findViewById(R.id.wawatv_gridview);
        // Polls until both recommended courses have loaded, since the grid's adapter arrives after
        // the server answers.
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 2);
        assertEquals("Little red hen", title(recommended, 0));

        final ChannelView channels = (ChannelView) root.findViewById(R.id.channel_view);
        waitFor(() -> channels.findViewById(R.id.channel_item_title) != null);
        ((View) channels.findViewById(R.id.channel_item_title).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> grid = (AdapterView<?>) gridPage(WawatvBaseFragment.TAG).findViewById(R.id.gridview);
        // The unfiltered channel holds three courses; the filter and search below narrow this same
        // adapter.
        waitFor(() -> grid.getAdapter().getCount() == 3);

        gridPage(WawatvBaseFragment.TAG).findViewById(R.id.wawatv_course_list_filter_btn).performClick();
        final CategorySelectorView selector = (CategorySelectorView) gridPage(WawatvBaseFragment.TAG).findViewById(R.id.category_selector_view);
        // The selector's options load asynchronously, so the test waits until a "Grade two" label
        // exists before clicking it.
        waitFor(() -> findText(selector, "Grade two") != null);
        findText(selector, "Grade two").performClick();
        selector.getConfirmButton().performClick();
        // After the grade filter the list drops from three courses to two, with "Three little
        // pigs" first.
        waitFor(() -> grid.getAdapter().getCount() == 2 && "Three little pigs".equals(title(grid, 0)));

        TextView search = (TextView) gridPage(WawatvBaseFragment.TAG).findViewById(R.id.search_keyword);
        search.setText("seed");
        // Sends the keyboard's search action to the field, as pressing search on the soft keyboard
        // would; the grid should then hold only "The little seed".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getCount() == 1 && "The little seed".equals(title(grid, 0)));

        // The row is built fresh by the adapter, and its item_content view's click listener starts
        // playback.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_content).performClick();
        // Reads the intent that the click recorded and removes it from the queue of started
        // activities.
        Intent play = shadowOf(root).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
    }

    /**
     * Pre-order, depth-first search for the first TextView whose text equals the given string
     * exactly. A view that is not a ViewGroup fails the loop test at once, so leaves end the
     * recursion, and the result is null when nothing matches.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void helpMenuListsHelpItemsByTabAndOpensOne() throws Exception {
        root.onMenuSelect(11);
        shadowOf(Looper.getMainLooper()).idle();
        final ToolbarTabView tabs = (ToolbarTabView) root.findViewById(R.id.toolbarTabView);
        // Tabs load asynchronously, so the test waits until the second tab's label appears; the
        // first tab's grid is then already filled.
        waitFor(() -> findText(tabs, "On the phone") != null);
        final AdapterView<?> first = (AdapterView<?>) gridPage(WawatvBaseFragment.TAG + 1).findViewById(R.id.gridview);
        assertEquals(1, first.getAdapter().getCount());
        assertEquals("Installing the app", title(first, 0));

        ((View) findText(tabs, "On the phone").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is looked up again after the tab switch, so the check reads whatever grid the
        // tag now resolves to; it should hold two items.
        AdapterView<?> second = (AdapterView<?>) gridPage(WawatvBaseFragment.TAG + 1).findViewById(R.id.gridview);
        assertEquals(2, second.getAdapter().getCount());
        second.getAdapter().getView(1, null, second).findViewById(R.id.item_content).performClick();
        Intent play = shadowOf(root).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
    }
}
