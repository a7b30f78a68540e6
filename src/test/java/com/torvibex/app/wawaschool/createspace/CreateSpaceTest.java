/*
 * Drives the creation space screens with member m1001 signed in through Steps.signIn before each
 * test. One test opens CreateSpaceShellActivity with Type 1 and checks that it lists two entries,
 * that a search narrows them to one and that a confirmed delete leaves none. The other two
 * recreate an activity, as a screen rotation would. They check that the fragment manager then
 * holds a single fragment, and that the list reloads or the space choice keeps its title.
 */
package com.torvibex.app.wawaschool.createspace;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateSpaceTest {

    @Before
    public void signIn() throws Exception {
        Steps.signIn("m1001");
    }

    /**
     * Builds the row at the given position from the adapter with no convertView and returns its
     * item_title text.
     */
    static String title(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void videoSpaceListsSearchesAndDeletesTheMembersEntries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSpaceShellActivity.class).putExtra("Type", 1);
        CreateSpaceShellActivity activity = Robolectric.buildActivity(CreateSpaceShellActivity.class, intent).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gridview);
        // Polls because the list arrives from the server after setup; two entries are expected
        // before any search.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Counting song", title(grid, 0));

        TextView search = (TextView) activity.findViewById(R.id.search_keyword);
        search.requestFocus();
        search.setText("leaves");
        // Fires the keyboard's search action so the field's editor-action listener runs the search
        // for "leaves".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getCount() == 1 && "Colours of leaves".equals(title(grid, 0)));

        // Deleting needs two clicks: the row's delete button opens a warning dialog, and its
        // confirm button performs the delete; the filtered list then empties.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cs_delete).performClick();
        // confirm in the warning dialog
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void videoSpaceTurnedWithTheScreenStaysOneList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSpaceShellActivity.class).putExtra("Type", 1);
        ActivityController<CreateSpaceShellActivity> controller = Robolectric.buildActivity(CreateSpaceShellActivity.class, intent).setup();
        // recreate() destroys the activity and rebuilds it from saved state. A single fragment
        // afterwards shows that the restored fragment was not joined by a second, newly added one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        final AdapterView<?> grid = (AdapterView<?>) controller.get().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
    }

    @Test
    public void spaceChoiceTurnedWithTheScreenStaysOneWithItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShellActivity.class)
                .putExtra("Window", "select_space").putExtra("OriginType", 1);
        ActivityController<ShellActivity> controller = Robolectric.buildActivity(ShellActivity.class, intent).setup();
        controller.recreate();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertEquals(1, fm.getFragments().size());
        // The fragment in R.id.container must still show the personal space title after
        // recreation.
        TextView title = (TextView) fm.findFragmentById(R.id.container).getView().findViewById(R.id.back_base_title);
        assertEquals(controller.get().getString(R.string.cs_upload_personal_space), title.getText().toString());
    }
}
