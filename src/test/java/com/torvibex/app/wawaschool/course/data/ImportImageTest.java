/*
 * Runs ImportImage.ImportImageRun on a worker thread with its own Looper, as the app's import
 * runnables do, and checks the message it sends to a handler on the main looper. Two blank JPEGs
 * in a temporary folder are imported; the test then reads the one message's code and
 * LocalCourseInfo, and looks for the page and thumbnail files in the target folder.
 */
package com.torvibex.app.wawaschool.course.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Message> results = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a message once handleMessage returns, so a copy is kept.
            results.add(Message.obtain(msg));
        }
    };

    private String picture(String name) throws Exception {
        File file = tmp.newFile(name);
        // A 400 by 300 RGB picture, all black, written as JPEG.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getPath();
    }

    private void importOnWorker(final List<String> paths, final String target) throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // As the import runnables do: the import must quit this Looper, or loop() never ends.
                Looper.prepare();
                ImportImage.ImportImageRun(activity, paths, null, handler, target);
                Looper.loop();
            }
        });
        worker.start();
        // Waits at most 10 s; a worker still alive means the import never quit its Looper.
        worker.join(10000);
        assertTrue("the worker ended", !worker.isAlive());
        // The message was posted to the main looper; idling delivers it to the handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesBecomeTheNumberedPagesOfALocalCourse() throws Exception {
        // The target ends with a slash, while the course's path is expected without one.
        String target = tmp.getRoot().getPath() + "/Local/trip/";
        importOnWorker(Arrays.asList(picture("a.jpg"), picture("b.jpg")), target);

        assertEquals(1, results.size());
        // One message only, with what set to 0.
        assertEquals(0, results.get(0).what);
        LocalCourseInfo info = (LocalCourseInfo) results.get(0).obj;
        File course = new File(tmp.getRoot(), "Local/trip");
        assertEquals(course.getPath(), info.mPath);
        assertEquals(course.getParent(), info.mParentPath);
        assertEquals(2, info.mPageCount);
        assertEquals(1, info.mType);
        for (String name : new String[] {"pdf_page_1.jpg", "pdf_page_2.jpg", "thumbnail.jpg"}) {
            assertTrue(name, new File(course, name).isFile());
        }
    }
}
