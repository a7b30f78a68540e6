/*
 * Records lessons with LessonRecorder under Robolectric, with ShadowSystemClock setting the times
 * between steps. It saves them, reads the saved course_index.xml and page_index.xml back, and
 * plays them in PlaybackActivity. The static helpers carry the sequence every test follows. track
 * writes a small file for the first audio track, since nothing is recorded. save stops the
 * recorder and waits for its executor. play registers the track's duration with ShadowMediaPlayer
 * and launches the player on the session folder. playTo advances the clock until the seekbar
 * reaches a time. Each test makes AsyncTask run inline, and tearDown resets that.
 */
package com.calnolix.apps.iemaker.base.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.resources2.ViewIds;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.media.xml.PageListListener;
import com.calnolix.apps.iemaker.base.media.xml.PageListLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderOnwer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LessonRecorderTest {

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Records two pages with pen strokes, an image page and an audio note, saves and reads back. */
    @Test
    public void recordedCourseIsSavedWithItsIndexes() throws Exception {
        // Background AsyncTask work runs on the calling thread, so the loaders below finish on a
        // single looper drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        // A plain white picture and a plain blue one let playback be checked by the colour of one
        // pixel.
        String board = picture(new File(dir, "board.png"), Color.WHITE);
        String image = picture(new File(dir, "photo.png"), Color.BLUE);
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };

        LessonRecorder recorder = new LessonRecorder(activity, "Lesson", handler, new File(dir, "courses").getPath());
        recorder.beginRecording(null, board, PageInfo.PAGE_TYPE.WHITEBOARD, 800, 600, null);
        String track = track(recorder);

        // The pen strokes fall 500 ms into the track.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        recorder.recordStartPen(4, Color.RED, 0, 1f);
        recorder.recordFreePen(new ArrayList<PointF>(Arrays.asList(new PointF(10, 10), new PointF(50, 60))));
        recorder.recordEndPen();
        // After another 500 ms, the image page is recorded at 1000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        recorder.addPage(new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, board, 800, 600));
        recorder.recordPdfPage(image, 0, 800, 600, false, null);

        PageInfo imagePage = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, image, 800, 600);
        imagePage.audioInfo = new AudioRecordManager(null);
        AudioRecorderOnwer owner = new AudioRecorderOnwer(true);
        owner.memId = "m1";
        owner.name = "Ann";
        owner.color = 2;
        imagePage.audioInfo.addOnwer(owner);
        AudioRecorderData note = new AudioRecorderData();
        note.mId = 7;
        note.mState = 2;
        note.mSavePath = new File(dir, "note.m4a").getPath();
        note.mRelativeX = 120;
        note.mRelativeY = 80;
        note.mOwnerId = "m1";
        imagePage.audioInfo.addData(note);
        // One more second before pausing makes the track 500 + 500 + 1000 = 2000 ms long.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        recorder.pauseForPage(imagePage);
        save(recorder);

        assertTrue(messages.contains(507));
        File session = new File(recorder.getSessionDir());
        assertTrue(new File(session, "head.jpg").exists());
        // The Pdf folder must hold at least two files.
        assertTrue(new File(session, "Pdf").list().length >= 2);

        // One flag for the course index and one for the page list.
        final boolean[] loaded = new boolean[2];
        RecorderDataLoader loader = new RecorderDataLoader(activity, handler);
        loader.loadAsync(new File(session, "course_index.xml").getPath(), new RecorderLoadListener() {
            @Override
            public void onLoaded(RecorderDataLoader l, String path, boolean result) {
                loaded[0] = result;
            }
        });
        final List<PageInfo> list = new ArrayList<PageInfo>();
        PageListLoader pages = new PageListLoader(new File(session, "page_index.xml").getPath());
        pages.setListener(new PageListListener() {
            @Override
            public void onLoaded(boolean result, ArrayList<PageInfo> pageList, String version) {
                loaded[1] = result;
                list.addAll(pageList);
            }
        });
        pages.loadAsync();
        // Both loaders post their results to the main looper, so a single drain delivers both.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0]);
        assertTrue(loaded[1]);
        assertEquals(1, loader.getTrackItems().size());
        assertEquals(track, loader.getTrackItems().get(0).mTitle);
        assertEquals(2000, loader.getTrackItems().get(0).mDuration);
        List<String> sorts = new ArrayList<String>();
        for (RecordItem item : loader.getRecordItems()) {
            sorts.add(new JSONObject(item.mJSONString).getString("sortid"));
        }
        assertEquals(Arrays.asList("whiteboard", "startpen", "freepen", "endpen", "pdfpage"), sorts);
        // The fifth record, the pdfpage, starts at the 1000 ms reached before it was recorded.
        assertEquals(1000, loader.getRecordItems().get(4).mStartTime);

        assertEquals(2, list.size());
        assertEquals(PageInfo.PAGE_TYPE.IMAGE, list.get(1).type);
        assertNotNull(list.get(1).audioInfo);
        AudioRecorderData saved = list.get(1).audioInfo.getRecorderDatas().get(0);
        assertEquals(7, saved.mId);
        assertEquals(120, saved.mRelativeX);
        // The note was given a full path, but it is saved by file name alone.
        assertEquals("note.m4a", saved.mSavePath);
        // The note's own colour was never set; 2 is the colour of owner m1, the owner named by its
        // mOwnerId.
        assertEquals(2, saved.mColor);

        // plays back page by page: the board, then the picture a second later
        PlaybackActivity player = play(activity, session, track, 2000);
        TouchView page = (TouchView) player.findViewById(ViewIds.touch_view);
        SeekbarView bar = (SeekbarView) player.findViewById(ViewIds.seekbar_view);
        // At 100 ms the white board is on screen; the picture is recorded at 1000 ms, so by 1100
        // the blue page shows.
        playTo(bar, 100);
        assertEquals(Color.WHITE, page.getImageBitmap().getPixel(1, 1));
        playTo(bar, 1100);
        assertEquals(Color.BLUE, page.getImageBitmap().getPixel(1, 1));
    }

    /** A recording that ends while an inserted sound still plays is played back past that sound. */
    @Test
    public void recordingThatEndsDuringAnInsertedSoundPlaysBack() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        String board = picture(new File(dir, "board.png"), Color.WHITE);
        File sound = new File(dir, "sound.m4a");
        stub(sound);

        LessonRecorder recorder = new LessonRecorder(activity, "Lesson", new Handler(Looper.getMainLooper()), new File(dir, "courses").getPath());
        recorder.beginRecording(null, board, PageInfo.PAGE_TYPE.WHITEBOARD, 800, 600, null);
        String track = track(recorder);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // The sound starts 500 ms in and the recording is saved 500 ms later, while the sound is
        // still playing.
        recorder.recordAudioPlay(sound.getPath(), 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        save(recorder);

        File session = new File(recorder.getSessionDir());
        // The player opens the sound from the session's Video folder, so its 2000 ms length is
        // registered there; it outlasts the 1000 ms track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity,
                Uri.parse(session.getPath() + "/Video/sound.m4a")), new ShadowMediaPlayer.MediaInfo(2000, 0));
        PlaybackActivity player = play(activity, session, track, 1000);
        // playTo fails with "playback stalled" if the seekbar stops moving before 600 ms.
        playTo((SeekbarView) player.findViewById(ViewIds.seekbar_view), 600);
    }

    /** A picture wider than the recorded screen is placed in the middle of the player's page. */
    @Test
    public void widePicturePageIsCentredOnThePlayersPage() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        // An 80 × 30 picture is wider in proportion than the 800 × 600 screen it is recorded on.
        Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(dir, "wide.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        LessonRecorder recorder = new LessonRecorder(activity, "Lesson", new Handler(Looper.getMainLooper()), new File(dir, "courses").getPath());
        recorder.beginRecording(null, new File(dir, "wide.png").getPath(), PageInfo.PAGE_TYPE.IMAGE, 800, 600, null);
        String track = track(recorder);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        save(recorder);

        File session = new File(recorder.getSessionDir());
        PlaybackActivity player = play(activity, session, track, 1000);
        TouchView page = (TouchView) player.findViewById(ViewIds.touch_view);
        playTo((SeekbarView) player.findViewById(ViewIds.seekbar_view), 100);
        RectF rect = page.getBitmapRect();
        // The picture's rectangle must be centred on the page to within one pixel on each axis.
        assertEquals(page.getWidth() / 2f, rect.centerX(), 1f);
        assertEquals(page.getHeight() / 2f, rect.centerY(), 1f);
    }

    /** A recording saved in its own folder tells the save listener that folder. */
    @Test
    public void saveListenerIsToldTheSavedFolder() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getCacheDir();
        LessonRecorder recorder = new LessonRecorder(activity, "Lesson", new Handler(Looper.getMainLooper()), new File(dir, "courses").getPath());
        final String[] saved = new String[1];
        // The listener records the folder it is given and returns true.
        recorder.setRecordListener((projectDir, name, duration, timestamp) -> {
            saved[0] = projectDir;
            return true;
        });
        recorder.beginRecording(null, picture(new File(dir, "board.png"), Color.WHITE), PageInfo.PAGE_TYPE.WHITEBOARD, 800, 600, null);
        track(recorder);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        save(recorder);
        assertEquals(recorder.getSessionDir(), saved[0]);
    }

    /**
     * Plays to the time (ms): the clock moves in steps, and each step waits until the player's
     * sync timer, on its own thread, has seen it and the main looper has run what it posted.
     */
    static void playTo(SeekbarView bar, int time) {
        // Each round moves the clock 50 ms and waits for the seekbar to change; the rounds end
        // once it reaches the time. A seekbar that does not move within 10 s of real time fails
        // the test.
        while (bar.getProgress() < time) {
            int seen = bar.getProgress();
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while (bar.getProgress() == seen) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("playback stalled", System.nanoTime() < deadline);
                Thread.yield();
            }
            // Runs what the sync timer posted for the new position before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Robolectric's microphone writes nothing: a short file stands for the first track. */
    static String track(LessonRecorder recorder) throws Exception {
        // The recorder's first track name; the stub file goes under the session's Audio folder.
        String track = recorder.tracks.get(0).mTitle;
        stub(new File(recorder.getSessionDir(), "Audio/" + track));
        return track;
    }

    static void stub(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
    }

    /** Stops and saves, and waits for the recorder's background work. */
    static void save(LessonRecorder recorder) throws Exception {
        // Once the executor is shut down it takes no more tasks, so the recorder cannot be used
        // for new background work after save.
        recorder.stopRecordingAndSave(true, null, true, null, null);
        recorder.executor.shutdown();
        assertTrue(recorder.executor.awaitTermination(10, TimeUnit.SECONDS));
        // Delivers the messages the save posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the saved course in the player, its track lasting the time (ms). */
    static PlaybackActivity play(Activity activity, File session, String track, int duration) {
        // ShadowMediaPlayer reports this duration for the track file the player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity,
                Uri.parse(new File(session, "Audio/" + track).getPath())), new ShadowMediaPlayer.MediaInfo(duration, 0));
        Intent intent = new Intent(activity, PlaybackActivity.class).putExtra("path", session.getPath());
        return Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
    }

    static String picture(File file, int color) throws Exception {
        // A 40 × 30 PNG filled with a single colour, so any pixel identifies the picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
