/*
 * Writes a 321-byte note.chw, points a SlideEditResult at it and hands it to
 * SlideAttachmentUploader.uploadAttachment, collecting each callback result in a list. After up to
 * 10 seconds of idling the main looper it requires a non-null result. It then downloads the
 * result's zipUrl, made into a full file URL by FileUrlUtils, and expects 321 bytes back.
 */
package com.torvibex.app.wawaschool.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calnolix.apps.base.SlideEditResult;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** A whiteboard attachment (.chw) is uploaded to the file server and can be fetched back from its zipUrl. */
@RunWith(RobolectricTestRunner.class)
public class SlideAttachmentUploaderTest {

    @Test
    public void attachmentReachesTheFileServer() throws Exception {
        SchoolServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File chw = new File(activity.getFilesDir(), "note.chw");
        FileOutputStream out = new FileOutputStream(chw);
        // Only the length is compared after the round trip, so zero bytes are enough content.
        out.write(new byte[321]);
        out.close();
        SlideEditResult edit = new SlideEditResult();
        edit.setmAttachmentFilePath(chw.getPath());

        // A final list lets the anonymous callback record results that the loop and the assertions
        // read.
        final List<UploadCHWResult> results = new ArrayList<UploadCHWResult>();
        SlideAttachmentUploader.uploadAttachment(activity, edit, new UploadCallback() {
            @Override
            public void onUploadResult(UploadCHWResult result) {
                results.add(result);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        // If no result arrived in time, get(0) throws before this assertion is reached.
        assertNotNull(results.get(0));
        String back = FileApi.getFile(FileUrlUtils.toFileUrl(results.get(0).zipUrl),
                new File(activity.getFilesDir(), "back.chw").getPath(), true);
        assertEquals(321, new File(back).length());
    }
}
