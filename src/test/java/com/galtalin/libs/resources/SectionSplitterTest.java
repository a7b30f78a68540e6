/*
 * Splits a course of two sections into one output course per section and checks what each output
 * holds. section() and record() fill three shared lists: records, track items and pages. split()
 * then hands those lists to SectionSplitter, so every section() or record() call must come before
 * it. split() and load() both wait on callbacks delivered through the main looper, so they idle
 * that looper until a result list fills. The first test reloads each output's course_index.xml
 * through RecorderDataLoader and checks that its records match. The second checks where a record
 * with no track lands.
 */
package com.galtalin.libs.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A course of two sections, each on its own voice track, splits into two courses of one section. */
@RunWith(RobolectricTestRunner.class)
public class SectionSplitterTest {
    /**
     * Built once per test instance, so each test gets a fresh activity. Its files directory holds
     * the input course and, under "out", the split output.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The three lists fill in call order and are passed whole to the SectionSplitter constructor,
     * so their order is the order the splitter is given.
     */
    private final ArrayList<RecordItem> records = new ArrayList<RecordItem>();
    private final ArrayList<RecordTrackItem> tracks = new ArrayList<RecordTrackItem>();
    private final ArrayList<PageInfo> pages = new ArrayList<PageInfo>();

    /**
     * Creates the parent folders first, since FileOutputStream fails when they are missing. Each
     * file holds size zero bytes. The size acts as a marker: track1 is 10 bytes and track2 is 20,
     * so a copied file's length shows which source it came from.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    /**
     * Start and end time are equal, so every record built here is a single instant on its track.
     */
    private void record(String track, long start, String json) {
        RecordItem item = new RecordItem();
        item.mTrackName = track;
        item.mStartTime = start;
        item.mEndTime = start;
        item.mJSONString = json;
        records.add(item);
    }

    /**
     * One section makes one track item, four records and one page. A pdfpage record at 0 names
     * p<id>.jpg and carries the section id. Then come a pen start at 100, a freepen point at 200
     * and an endpen at 300. The freepen point's relativex is "0.<id>" (for id 2, "0.2"), so a
     * section's stroke can be found again by text after the split.
     */
    private void section(int id, String track, long duration) throws Exception {
        RecordTrackItem item = new RecordTrackItem();
        item.mTitle = track;
        item.mDuration = duration;
        tracks.add(item);
        record(track, 0, "{\"sortid\":\"pdfpage\",\"pagename\":\"p" + id + ".jpg\",\"direction\":\"0\",\"sectionid\":\"" + id + "\"}");
        record(track, 100, "{\"sortid\":\"startpen\",\"penindex\":\"0\",\"penwidth\":\"3\",\"pencolor\":\"255\"}");
        record(track, 200, "{\"sortid\":\"freepen\",\"freepen\":[{\"relativex\":\"0." + id + "\",\"relativey\":\"0.5\"}]}");
        record(track, 300, "{\"sortid\":\"endpen\"}");
        PageInfo page = new PageInfo(PageInfo.PAGE_TYPE.PDF_IMAGE, "p" + id + ".jpg", 800, 600);
        page.status = id;
        pages.add(page);
    }

    /**
     * Reads an output course's course_index.xml asynchronously. The listener asserts success and
     * copies the record items into loaded. The method then pumps the main looper until that list
     * fills, and checks that the section has exactly one track. If loading produces no records,
     * the wait times out and the caller's get(0) fails.
     */
    private static ArrayList<RecordItem> load(Activity activity, String dir) {
        final ArrayList<RecordItem> loaded = new ArrayList<RecordItem>();
        final RecorderDataLoader loader = new RecorderDataLoader(activity, null);
        loader.loadAsync(new File(dir, "course_index.xml").getPath(), new RecorderLoadListener() {
            @Override
            public void onLoaded(RecorderDataLoader l, String path, boolean result) {
                assertTrue(result);
                loaded.addAll(l.getRecordItems());
            }
        });
        idleUntil(loaded);
        assertEquals(1, loader.getTrackItems().size());
        return loaded;
    }

    /**
     * Polls for up to 10 seconds, running due main-looper tasks and yielding so that background
     * threads can advance. On timeout it returns quietly, and the caller's next assertion reports
     * the failure.
     */
    private static void idleUntil(ArrayList<?> loaded) {
        long end = System.currentTimeMillis() + 10000;
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Splits the course at the path and waits for the splitter's end message (2000). */
    private SectionSplitter split(String coursePath) {
        // Collects every message code in arrival order. Only the first one is checked below.
        final ArrayList<Integer> done = new ArrayList<Integer>();
        // The handler is bound to the main looper, so its messages arrive only while idleUntil
        // idles that looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done.add(msg.what);
            }
        };
        // All output goes under files/out. The split course folders are placed in getOutputDir(),
        // which the test reads back.
        SectionSplitter splitter = new SectionSplitter(activity, new File(activity.getFilesDir(), "out").getPath(),
                coursePath, handler, records, tracks, pages);
        splitter.startSplit();
        idleUntil(done);
        assertEquals(Integer.valueOf(2000), done.get(0));
        return splitter;
    }

    /**
     * Two sections become two output folders, each with only its own audio, page image, page
     * index, duration and records.
     */
    @Test
    public void splitKeepsEachSectionWithItsPageAudioAndStrokes() throws Exception {
        File course = new File(activity.getFilesDir(), "lesson");
        write(new File(course, "Audio/track1.m4a"), 10);
        write(new File(course, "Audio/track2.m4a"), 20);
        write(new File(course, "Pdf/p1.jpg"), 1);
        write(new File(course, "Pdf/p2.jpg"), 2);
        section(1, "track1.m4a", 5000);
        section(2, "track2.m4a", 4000);

        // The path is given here with a trailing slash and without one in the other test, so both
        // forms are exercised.
        SectionSplitter splitter = split(course.getPath() + "/");
        // After the end message, this keeps idling until the splitter's AsyncTask also reports
        // FINISHED, so its completion callbacks run before the results are read.
        while (splitter.task.getStatus() != AsyncTask.Status.FINISHED) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<SplitSection> sections = splitter.getSections();
        assertEquals(2, sections.size());
        for (int i = 0; i < 2; i++) {
            String dir = sections.get(i).dir;
            // Output folders take the course name plus "-00" and the index: lesson-000 and
            // lesson-001.
            assertEquals(new File(splitter.getOutputDir(), "lesson-00" + i).getPath(), dir);
            // For i = 1, track2.m4a must be 20 bytes and p2.jpg 2 bytes. Only the second section's
            // sources have those sizes.
            assertEquals(10 * (i + 1), new File(dir, "Audio/track" + (i + 1) + ".m4a").length());
            assertEquals(i + 1, new File(dir, "Pdf/p" + (i + 1) + ".jpg").length());
            assertTrue(new File(dir, "page_index.xml").exists());
            // Each section's duration comes from its own track item: 5000 for the first and 4000
            // for the second.
            assertEquals(i == 0 ? 5000 : 4000, sections.get(i).duration);

            ArrayList<RecordItem> loaded = load(activity, dir);
            JSONObject first = new JSONObject(loaded.get(0).mJSONString);
            assertEquals("pdfpage", first.getString("sortid"));
            // The first reloaded record must be the section's own pdfpage record, carrying the id
            // and page name that section() gave it.
            assertEquals(String.valueOf(i + 1), first.getString("sectionid"));
            assertEquals("p" + (i + 1) + ".jpg", first.getString("pagename"));
            boolean stroke = false;
            for (RecordItem item : loaded) {
                // Searches each record's JSON for "0.<n>", the relativex that section() wrote into
                // that section's freepen point.
                stroke |= item.mJSONString.contains("0." + (i + 1));
            }
            assertTrue(stroke);
        }
    }

    /**
     * A record with a null track name, placed between the two sections, goes with the section
     * before it.
     */
    @Test
    public void aRecordWithoutTrackStaysInItsSection() throws Exception {
        File course = new File(activity.getFilesDir(), "lesson");
        write(new File(course, "Audio/track1.m4a"), 10);
        write(new File(course, "Audio/track2.m4a"), 20);
        section(1, "track1.m4a", 5000);
        // a record made while no voice track was running has no track name
        record(null, 400, "{\"sortid\":\"endpen\"}");
        section(2, "track2.m4a", 4000);

        SectionSplitter splitter = split(course.getPath());
        assertEquals(2, splitter.getSections().size());
        // Five is section 1's four records plus the trackless endpen at 400, so that record joined
        // the first section and not the second.
        assertEquals(5, splitter.getSections().get(0).records.size());
    }
}
