/*
 * Writes a course index with CourseIndexBuilder into a cache folder, reads it back through
 * RecorderDataLoader as the player does, and checks the tracks, the records and the section list
 * that PlaybackActivity builds from them. The helper tracks gives every track 3000 ms, so the
 * expected absolute times are sums of whole tracks plus the record's start. The helper item makes
 * zero-length records. The helper load runs the loader's background step inline, then drains the
 * main looper to deliver the result. tearDown undoes that executor override after each test.
 */
package com.calnolix.apps.iemaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseIndexTest {

    @After
    public void tearDown() {
        // Drops the inline executor that load installed, so the next test starts with the default
        // AsyncTask executor.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Tracks without records keep their place in the index, a record without a track is dropped,
     * and the sections of the player count the earlier tracks into their absolute times.
     */
    @Test
    public void indexKeepsEveryTrackAndSectionsCountEarlierTracks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "course");
        // Tracks a and d get no record, yet all four must come back from the index.
        ArrayList<RecordTrackItem> tracks = tracks("a.m4a", "b.m4a", "c.m4a", "d.m4a");
        ArrayList<RecordItem> items = new ArrayList<RecordItem>();
        items.add(item("b.m4a", 0, "{\"sortid\":\"pdfpage\",\"pagename\":\"p1.png\",\"direction\":0,\"sectionid\":0}"));
        // This record names no track; the loader returns only 2 of the 3 records, so it is
        // dropped.
        items.add(item(null, 100, "{\"sortid\":\"pdfpage\",\"pagename\":\"lost.png\",\"direction\":0,\"sectionid\":1}"));
        items.add(item("c.m4a", 500, "{\"sortid\":\"whiteboard\",\"direction\":0,\"sectionid\":1}"));
        // 12000 is the course length: four tracks of 3000 ms each.
        new CourseIndexBuilder(app, dir.getPath(), "Lesson", 800, 600)
                .writeCourseIndex("Lesson", items, tracks, 12000, null, null);

        RecorderDataLoader loader = load(app, dir);

        ArrayList<RecordTrackItem> readTracks = loader.getTrackItems();
        assertEquals(4, readTracks.size());
        assertEquals("a.m4a", readTracks.get(0).mTitle);
        assertEquals("d.m4a", readTracks.get(3).mTitle);
        assertEquals(3000, readTracks.get(0).mDuration);
        ArrayList<RecordItem> readItems = loader.getRecordItems();
        assertEquals(2, readItems.size());
        assertEquals("c.m4a", readItems.get(1).mTrackName);
        assertEquals(500, readItems.get(1).mStartTime);

        // Section times are worked out from the records and the track list alone; the activity is
        // only constructed, not started.
        ArrayList<SectionData> sections = new PlaybackActivity().buildSectionList(readItems, readTracks);
        assertEquals(2, sections.size());
        assertEquals(1, sections.get(0).mRecordTrackId);
        // Record b.m4a at 0 sits in track 1, after a.m4a: 3000 + 0 = 3000.
        assertEquals(3000, sections.get(0).mAbsoMilliSeconds);
        assertEquals("p1.png", sections.get(0).mSectionRes);
        assertEquals(2, sections.get(1).mRecordTrackId);
        assertEquals(500, sections.get(1).mRelaMilliSeconds);
        // Record c.m4a at 500 sits after a and b: 3000 + 3000 + 500 = 6500.
        assertEquals(6500, sections.get(1).mAbsoMilliSeconds);
    }

    /** A pen still open when the recording goes on in the next track keeps the whole index. */
    @Test
    public void penOpenWhenTheTrackChangesKeepsTheIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "pen");
        ArrayList<RecordTrackItem> tracks = tracks("a.m4a", "b.m4a");
        ArrayList<RecordItem> items = new ArrayList<RecordItem>();
        items.add(item("a.m4a", 0, "{\"sortid\":\"pdfpage\",\"pagename\":\"p1.png\",\"direction\":0,\"sectionid\":0}"));
        // The pen is started here and gets no endpen before the recording moves on to b.m4a.
        items.add(item("a.m4a", 100, "{\"sortid\":\"startpen\",\"penindex\":1,\"penwidth\":2,\"pencolor\":-16777216}"));
        items.add(item("a.m4a", 200, "{\"sortid\":\"freepen\",\"freepen\":[{\"relativex\":0.1,\"relativey\":0.2}]}"));
        items.add(item("b.m4a", 0, "{\"sortid\":\"whiteboard\",\"direction\":0,\"sectionid\":1}"));
        new CourseIndexBuilder(app, dir.getPath(), "Lesson", 800, 600)
                .writeCourseIndex("Lesson", items, tracks, 6000, null, null);

        RecorderDataLoader loader = load(app, dir);
        assertEquals(2, loader.getTrackItems().size());
        ArrayList<SectionData> sections = new PlaybackActivity().buildSectionList(loader.getRecordItems(), loader.getTrackItems());
        assertEquals(2, sections.size());
        // The whiteboard at 0 in b.m4a follows the 3000 ms of a.m4a, so its absolute time is 3000.
        assertEquals(3000, sections.get(1).mAbsoMilliSeconds);
    }

    /** Tracks of 3 s each, under these names. */
    private static ArrayList<RecordTrackItem> tracks(String... names) {
        ArrayList<RecordTrackItem> tracks = new ArrayList<RecordTrackItem>();
        for (String name : names) {
            RecordTrackItem track = new RecordTrackItem();
            track.mTitle = name;
            track.mDuration = 3000;
            tracks.add(track);
        }
        return tracks;
    }

    /** Reads the folder's course_index.xml back, as the player does; it must load. */
    private static RecorderDataLoader load(Application app, File dir) {
        // Makes loadAsync do its background work on this thread; its result still reaches the
        // listener through the main looper, which is why the looper is idled below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A one-element array lets the anonymous listener hand its result back out.
        final boolean[] loaded = new boolean[1];
        RecorderDataLoader loader = new RecorderDataLoader(app, null);
        loader.loadAsync(new File(dir, "course_index.xml").getPath(), new RecorderLoadListener() {
            @Override
            public void onLoaded(RecorderDataLoader l, String path, boolean result) {
                loaded[0] = result;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A failed load stops the test here rather than in the asserts that read the loader.
        assertTrue(loaded[0]);
        return loader;
    }

    private static RecordItem item(String track, long start, String json) {
        RecordItem item = new RecordItem();
        item.mTrackName = track;
        item.mStartTime = start;
        // Start and end are equal, so every record made here has zero length.
        item.mEndTime = start;
        item.mJSONString = json;
        return item;
    }
}
