/*
 * Checks that SingleChoiceDialog opens with the given index checked, and that a click on another
 * row followed by confirm hands ConfirmCallback that position and the same item object, then
 * closes the dialog.
 */
package com.torvibex.app.wawaschool.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.galtalin.apps.weike.wawaweike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleChoiceDialogTest {

    @Test
    public void confirmHandsBackTheCheckedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SingleChoiceDialog.ChoiceItemData> items = new ArrayList<SingleChoiceDialog.ChoiceItemData>();
        for (String name : new String[] {"Grade 1", "Grade 2", "Grade 3"}) {
            SingleChoiceDialog.ChoiceItemData item = new SingleChoiceDialog.ChoiceItemData();
            // Cuts the text after its six leading characters, so the ids become "1", "2" and "3".
            item.setId(name.substring(6));
            item.setmText(name);
            items.add(item);
        }
        // An array, because the anonymous callback can only capture final locals. Slot 0 gets
        // which and slot 1 gets data.
        final Object[] chosen = new Object[2];
        SingleChoiceDialog dialog = new SingleChoiceDialog(activity, "Grade", items, 0,
                new SingleChoiceDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(Dialog d, int which, SingleChoiceDialog.ChoiceItemData data) {
                        chosen[0] = which;
                        chosen[1] = data;
                    }
                }, null);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.single_choice_list);
        // Equals the initial index 0 passed to the constructor, so the list is already in a
        // checked state when it opens.
        assertEquals(0, list.getCheckedItemPosition());

        // A null view is enough because only the position drives the check state; this moves the
        // check to row 2.
        list.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.single_choice_confirm).performClick();
        // Runs any work the confirm click posted, such as the dismissal, before the results are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(2, chosen[0]);
        assertSame(items.get(2), chosen[1]);
        assertFalse(dialog.isShowing());
    }
}
