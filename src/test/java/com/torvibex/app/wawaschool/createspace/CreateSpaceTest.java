package com.torvibex.app.wawaschool.createspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CreateSpaceTest {

    @Before
    public void signIn() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    static String title(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void videoSpaceListsSearchesAndDeletesTheMembersEntries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSpaceShellActivity.class).putExtra("Type", 1);
        CreateSpaceShellActivity activity = Robolectric.buildActivity(CreateSpaceShellActivity.class, intent).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Counting song", title(grid, 0));

        TextView search = (TextView) activity.findViewById(R.id.search_keyword);
        search.requestFocus();
        search.setText("leaves");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getCount() == 1 && "Colours of leaves".equals(title(grid, 0)));

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cs_delete).performClick();
        // confirm in the warning dialog
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
    }
}
