package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareViewIds;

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
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        ShareData data = new ShareData();
        data.setTitle("Fractions");
        data.setTargetUrl(LINK);
        new SharePopupManager(activity).show(anchor, data);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(ShareViewIds.share_gridView);
        grid.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
        return data;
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
}
