/*
 * Tests ResourceUploader.uploadResource against SchoolServer, which is started before each test,
 * once on a known upload path and once on an unknown one. The upload helper writes a course folder
 * under COURSE_DIR, uploads it with a callback that collects results, and pumps the main looper
 * until a result arrives.
 */
package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** A local course is zipped and reaches the course service, which answers with the new course. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUploaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        SchoolServer.start();
    }

    private List<Object> upload(String url) throws Exception {
        File course = new File(FileUtils.COURSE_DIR, "Fractions");
        course.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(course, "course_index.xml"));
        out.write("<course/>".getBytes("UTF-8"));
        out.close();
        UploadParameter parameter = new UploadParameter();
        parameter.setMemberId("m1001");
        // The folder path is passed with a trailing slash.
        parameter.setFilePath(course.getPath() + "/");
        parameter.setFileName("Fractions");
        parameter.setResType(19);
        parameter.setUploadUrl(url);
        final List<Object> results = new ArrayList<Object>();
        ResourceUploader.uploadResource(activity, parameter, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                results.add(object);
            }
        });
        // Each round runs the work queued on the main looper and yields so other threads can
        // progress; the loop stops at the first result or after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The callback must fire exactly once per upload.
        assertEquals(1, results.size());
        return results;
    }

    @Test
    public void uploadReachesTheCourseService() throws Exception {
        // On success, the result is a list of the created courses.
        List<?> courses = (List<?>) upload("http://upload.example/uploadservice/resource/uploadAndCreate").get(0);
        assertEquals(1, courses.size());
        CourseData course = (CourseData) courses.get(0);
        assertEquals("Fractions", course.nickname);
        // The type is the resType 19 that was sent.
        assertEquals(19, course.type);
        assertTrue(course.id > 0);
    }

    @Test
    public void failedUploadDeliversNull() throws Exception {
        // An unknown service still calls back once, with null.
        assertNull(upload("http://upload.example/no/such/service").get(0));
    }
}
