/*
 * Shows the share popup through SharePopupHelper with a ShareInterface that returns an empty
 * ShareData and a titled resource, taps grid item 4, and checks that the contacts picker is
 * started with that resource.
 */
package com.torvibex.app.wawaschool.common.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareViewIds;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.pojo.ShareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePopupHelperTest {

    @Test
    public void sendingToContactsOpensThePickerWithTheResource() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        final SharedResource resource = new SharedResource();
        resource.setTitle("Fractions");
        new SharePopupHelper(activity).showSharePopup(anchor, new ShareInterface() {
            // The share data stays empty because the contacts item uses only the shared resource.
            public ShareData getShareInfo(Context context) {
                return new ShareData();
            }

            public SharedResource getSharedResource() {
                return resource;
            }
        });
        // The popup is reached as the application shadow's latest popup window, and its grid is
        // found by ShareViewIds.share_gridView.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(ShareViewIds.share_gridView);
        // Position 4 is the item that sends to contacts; the id argument is set to match the
        // position.
        grid.performItemClick(null, 4, 4);

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsPickerActivity.class.getName(), picker.getComponent().getClassName());
        SharedResource sent = picker.getParcelableExtra("sharedResource");
        // Comparing the title is enough to show that the resource from getSharedResource is the
        // one sent.
        assertEquals("Fractions", sent.getTitle());
    }
}
