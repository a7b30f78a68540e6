package com.torvibex.app.wawaschool.createspace;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateSpaceTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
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
