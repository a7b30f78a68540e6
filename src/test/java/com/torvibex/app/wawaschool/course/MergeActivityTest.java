/*
 * Builds a two-section recorded course on disk and loads it into MergeActivity through a simulated
 * result from LocalCourseListActivity. It then splits the course into its sections, saves them
 * merged with SaveCourseHandler and reloads the merged course_index.xml. Loading, splitting and
 * saving finish asynchronously, so each step is followed by waitFor, which drives the main looper
 * until the expected state appears. Each source file has its own length, so the length of a copied
 * file shows which source it came from.
 */
package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.FileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** A course of two sections is split in the merge screen and merged again through MergeManager. */
@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {
    private final MergeActivity activity = Robolectric.buildActivity(MergeActivity.class).setup().get();

    /**
     * Writes the given number of zero bytes; only the length matters, since it marks which source
     * a copied file came from.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    /**
     * Polls for up to 20 seconds, advancing the main looper clock by 100 ms each round so that
     * delayed posts run too; the last assert fails the test on timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertTrue(done.call());
    }

    /** A recorded course: section n shows page pn.jpg and draws one stroke on track n. */
    private File recordCourse() throws Exception {
        File course = new File(FileUtils.COURSE_DIR, "lesson");
        ArrayList<RecordItem> records = new ArrayList<RecordItem>();
        ArrayList<RecordTrackItem> tracks = new ArrayList<RecordTrackItem>();
        ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
        for (int n = 1; n <= 2; n++) {
            // Track n holds 10n bytes and page n holds n bytes: 10 and 20 bytes for the tracks, 1
            // and 2 for the pages.
            write(new File(course, "Audio/track" + n + ".m4a"), 10 * n);
            write(new File(course, "Pdf/p" + n + ".jpg"), n);
            RecordTrackItem track = new RecordTrackItem();
            track.mTitle = "track" + n + ".m4a";
            track.mDuration = 1000 * n;
            // The index is taken before this section's four events are added, so track1 begins at
            // record 0 and track2 at record 4.
            track.mBeginRecordIndex = records.size();
            tracks.add(track);
            // Each section shows its page with sectionid n, then draws one stroke whose single
            // point has relativex 0.n, so 0.1 or 0.2 later tells the sections apart.
            String[] events = {"{\"sortid\":\"pdfpage\",\"pagename\":\"p" + n + ".jpg\",\"direction\":\"0\",\"sectionid\":\"" + n + "\"}",
                    "{\"sortid\":\"startpen\",\"penindex\":\"0\",\"penwidth\":\"3\",\"pencolor\":\"255\"}",
                    "{\"sortid\":\"freepen\",\"freepen\":[{\"relativex\":\"0." + n + "\",\"relativey\":\"0.5\"}]}",
                    "{\"sortid\":\"endpen\"}"};
            for (int i = 0; i < events.length; i++) {
                RecordItem item = new RecordItem();
                item.mTrackName = track.mTitle;
                // Start and end times are 0, 100, 200 and 300 within each track.
                item.mStartTime = item.mEndTime = 100 * i;
                item.mJSONString = events[i];
                records.add(item);
            }
            PageInfo page = new PageInfo(PageInfo.PAGE_TYPE.PDF_IMAGE, "p" + n + ".jpg", 800, 600);
            page.status = n;
            pages.add(page);
        }
        // The total of 3000 equals the track durations 1000 + 2000, and it is also the duration
        // handed back when the course is picked.
        new CourseIndexBuilder(activity, course.getPath(), "lesson", 800, 600).writeCourseIndex("lesson", records, tracks, 3000, null, null);
        new PageIndexWriter().saveIndex(course.getPath(), pages);
        return course;
    }

    /**
     * Loads course_index.xml asynchronously into the given track list and returns the records once
     * the listener has delivered some.
     */
    private static ArrayList<RecordItem> load(Activity activity, File dir, final ArrayList<RecordTrackItem> tracks) throws Exception {
        final ArrayList<RecordItem> loaded = new ArrayList<RecordItem>();
        new RecorderDataLoader(activity, null).loadAsync(new File(dir, "course_index.xml").getPath(), new RecorderLoadListener() {
            @Override
            public void onLoaded(RecorderDataLoader loader, String path, boolean result) {
                tracks.addAll(loader.getTrackItems());
                loaded.addAll(loader.getRecordItems());
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loaded.isEmpty();
            }
        });
        return loaded;
    }

    @Test
    public void splitAndMergedCourseKeepsItsSections() throws Exception {
        File course = recordCourse();
        // "+" opens the local course list; the chosen course comes back as its result.
        activity.container.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocalCourseListActivity.class.getName(), pick.getComponent().getClassName());
        // The result hands back the course path, duration and orientation as extras.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("path", course.getPath()).putExtra("duration", 3000L).putExtra("orientation", 0));
        // The picked course appears as a single item view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.itemViews.size() == 1;
            }
        });

        // Separate splits the one course into its two sections.
        activity.findViewById(R.id.separate).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.container.getChildCount() == 3;
            }
        });
        // the split course left the container, and so the list that selection moves through
        assertEquals(2, activity.itemViews.size());
        assertTrue(activity.itemViews.contains(activity.container.getChildAt(0))
                && activity.itemViews.contains(activity.container.getChildAt(1)));

        final File merged = new File(FileUtils.COURSE_DIR, "merged");
        // The merged course is written to the merged folder under COURSE_DIR, which is passed as
        // both path arguments.
        new SaveCourseHandler(activity, FileUtils.COURSE_DIR).saveCourse(merged.getPath(), merged.getPath(), "m1001", null, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the page index and for the last renamed files to reach their full
                // length, so that copying has finished before loading.
                return new File(merged, "page_index.xml").exists() && new File(merged, "Audio/m1-track2.m4a").length() == 20
                        && new File(merged, "Pdf/m1-p2.jpg").length() == 2;
            }
        });

        ArrayList<RecordTrackItem> tracks = new ArrayList<RecordTrackItem>();
        ArrayList<RecordItem> records = load(activity, merged, tracks);
        assertEquals(2, tracks.size());
        int section = 0;
        for (RecordItem item : records) {
            JSONObject json = new JSONObject(item.mJSONString);
            if (json.getString("sortid").equals("pdfpage")) {
                assertEquals(String.valueOf(section), json.getString("sectionid"));
                // Section s, which comes from source section s + 1, has its page and track
                // prefixed with m<s>-: section 0 gives m0-p1.jpg and m0-track1.m4a, and section 1
                // gives m1-p2.jpg and m1-track2.m4a.
                assertEquals("m" + section + "-p" + (section + 1) + ".jpg", json.getString("pagename"));
                assertEquals("m" + section + "-track" + (section + 1) + ".m4a", item.mTrackName);
                section++;
            }
        }
        assertEquals(2, section);
        // The lengths 10 and 1 show that the m0 files are copies of track1 and p1.
        assertEquals(10, new File(merged, "Audio/m0-track1.m4a").length());
        assertEquals(1, new File(merged, "Pdf/m0-p1.jpg").length());
        // With four records per section and the stroke event third, records 2 and 6 are the two
        // strokes; their 0.1 and 0.2 show that both the order and the point data survived the
        // merge.
        assertTrue(records.get(2).mJSONString.contains("0.1") && records.get(6).mJSONString.contains("0.2"));
    }
}
