package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareViewIds;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.ContactsPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePopupManagerTest {
    private static final String LINK = " http://share.example:8080/weike/play?vId=7 ";

    /** Shows the share popup for a link and taps the item at the position. */
    private ShareData shareWith(int position) {
        ShareData data = new ShareData();
        shareWith(data, position);
        return data;
    }

    /** Shows the share popup for the data, given a link, and taps the item at the position. */
    private Activity shareWith(ShareData data, int position) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        data.setTitle("Fractions");
        data.setTargetUrl(LINK);
        new SharePopupManager(activity).show(anchor, data);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(ShareViewIds.share_gridView);
        grid.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
        return activity;
    }

    @Test
    public void sharingToWeChatHandsTheLinkToTheShareSdk() {
        // The controller trims the link before it passes it on.
        assertEquals(LINK.trim(), shareWith(0).getTargetUrl());
    }

    @Test
    public void theInAppChatItemSharesNothingThroughTheSdk() {
        assertEquals(LINK, shareWith(4).getTargetUrl());
    }

    /** Sharing a resource to the in-app chat opens the contacts picker with that resource. */
    @Test
    public void theInAppChatItemOpensTheContactsPickerWithTheResource() {
        SharedResource resource = new SharedResource();
        resource.setId("7");
        ShareData data = new ShareData();
        data.setResource(resource);
        Intent picker = shadowOf(shareWith(data, 4)).getNextStartedActivity();
        assertEquals(ContactsPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertSame(resource, picker.getParcelableExtra("sharedResource"));
    }
}
