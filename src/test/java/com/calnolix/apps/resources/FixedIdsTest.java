/*
 * Checks that the hand-written id constants resolve, through the app's resources, to entries of
 * the expected type and name. Joining the two names as type/entry lets one assert check both.
 */
package com.calnolix.apps.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.calnolix.apps.resources2.AudioPageIds;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;
import com.galtalin.apps.Attr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written id tables reach the resources of the same name and type. */
@RunWith(RobolectricTestRunner.class)
public class FixedIdsTest {
    @Test
    public void tableNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("id/add_btn", res.getResourceTypeName(IdRes.add_btn) + "/" + res.getResourceEntryName(IdRes.add_btn));
        assertEquals("layout/audio_recorder_view", res.getResourceTypeName(LayoutIds.audio_recorder_view) + "/" + res.getResourceEntryName(LayoutIds.audio_recorder_view));
        assertEquals("raw/audio_page", res.getResourceTypeName(AudioPageIds.audio_page) + "/" + res.getResourceEntryName(AudioPageIds.audio_page));
        assertEquals("anim/image_rotate", res.getResourceTypeName(Attr.image_rotate) + "/" + res.getResourceEntryName(Attr.image_rotate));
        // Only the entry name is compared for this id.
        assertEquals("pen_width0", res.getResourceEntryName(ViewIds.pen_width0));
    }
}
