/*
 * Robolectric tests that drive the course editor from the local course lists of the root screen
 * and check what it writes to disk. setUp empties the app's folders, stops any share play still
 * running, signs in a member, mounts a card with free space, binds the online service and builds a
 * fresh root activity. Each test then selects a menu, opens the editor through the list's "New"
 * button or one of its items, works on the page with taps and touch events, and closes the editor
 * so that its result reaches the root. The helpers share the root and the started field, so a
 * close must follow the start that opened that editor. Results are read from the list titles and
 * from the index files under the course folder.
 */
package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torvibex.app.wawaschool.Steps.saveAs;
import static com.torvibex.app.wawaschool.Steps.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.jaldetec.library.sdsp.LoopbackBox;
import com.libs.yilib.pickimages.MediaInfo;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.fragment.WawaCourseNewFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** Courses made and edited in the course editor, listed in menus 7 and 8. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityNewTest {
    /**
     * The cast throws if the test application is of another class; saveUserInfo below needs it as
     * MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Built in setUp and rebuilt by one test; menu, newCourse and close all act on this instance.
     */
    private RootActivity root;
    /** the editor that a list started for its result */
    private ShadowActivity.IntentForResult started;

    /**
     * Depth first: File.delete fails on a non-empty folder, so the children go before their
     * parent. listFiles returns null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        // The result is not checked, so a file that cannot be removed stays where it is.
        file.delete();
    }

    @Before
    public void setUp() throws Exception {
        SchoolServer.start();
        // the app's folders outlive a test (their paths are fixed at the first one): start empty
        delete(new File(FileUtils.ROOT_PATH));
        if (LoopbackBox.current() != null) {
            // a screen of an earlier test left share play running: courses would play on its box
            ShareManager.getInstance(app, null).stop();
        }
        // A member with only an id, saved before the root activity is built, so the screen starts
        // signed in.
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        // a mounted card with room for a recording
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1,000,000 blocks in all, of which 500,000 are free and 500,000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        Intent bind = new Intent(app, OnlineService.class);
        // Without this, bindService for OnlineService would get no connection; Robolectric now
        // hands the real service's binder to that component's binders.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        // setup() runs the lifecycle through resume; the idle then runs the tasks it posted.
        root = Robolectric.buildActivity(RootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its delayed tasks included, until done or 20 s have passed. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, while each round advances the looper's virtual clock by
        // 50 ms so that posted delays come due, then sleeps 5 ms of real time so worker threads
        // can post back.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // The condition is checked once more here, so a condition met in the last round passes and
        // one never met fails the test.
        assertTrue(done.call());
    }

    /**
     * The idle lets the fragment transaction commit; the fragment is found by TAG plus the menu
     * number, for example TAG + "7", and is null if that menu added none.
     */
    private LocalCourseFragment menu(int menu) {
        root.onMenuSelect(menu);
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalCourseFragment) root.getSupportFragmentManager().findFragmentByTag(LocalCourseFragment.TAG + menu);
    }

    /** The grid items of a local course list: their titles, in order. */
    private static List<View> items(LocalCourseFragment list) {
        // Each row is built fresh from the adapter with no recycled view, so these are not the
        // views on screen, but the adapter's click listeners come with them.
        GridView grid = (GridView) list.getView().findViewById(R.id.gridView);
        List<View> items = new ArrayList<View>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            TextView title = (TextView) item.findViewById(R.id.item_title);
            // Cells with no title or an empty one are dropped, so a position in the returned list
            // can differ from the adapter position.
            if (title != null && title.getText().length() > 0) {
                items.add(item);
            }
        }
        return items;
    }

    private static List<String> titles(LocalCourseFragment list) {
        List<String> titles = new ArrayList<String>();
        for (View item : items(list)) {
            titles.add(((TextView) item.findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /** The editor that a list started for its result, and that result handed back when it closes. */
    private SlideActivityNew editor(ShadowActivity.IntentForResult started) {
        // Robolectric does not launch started activities; the editor is built here from the very
        // intent the list started.
        assertEquals(SlideActivityNew.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SlideActivityNew.class, started.intent).setup().get();
    }

    private void close(final SlideActivityNew editor) throws Exception {
        // An editor that never finishes fails the wait after 20 s.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // The result goes back against started.intent, so started must hold the start that opened
        // this editor, or the list handles the wrong request.
        shadowOf(root).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu 7's "New" in landscape: the editor opens on a whiteboard. */
    private SlideActivityNew newCourse(LocalCourseFragment list) {
        // Two dialogs follow in turn: the list's own asks for the orientation, then the editor
        // built from that start asks for the page kind. getLatestDialog returns the newest, so the
        // editor must be built before the second lookup.
        list.getView().findViewById(R.id.new_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orientation_landscape).performClick();
        started = shadowOf(root).getNextStartedActivityForResult();
        SlideActivityNew editor = editor(started);
        ShadowDialog.getLatestDialog().findViewById(R.id.whiteboard_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Taps the tool menu's item with the given label. */
    private static void tool(Activity editor, int label) {
        // Steps.tap looks in base_layout for the label's text; false means no view showed it.
        assertTrue(tap((ViewGroup) editor.findViewById(R.id.base_layout), editor.getString(label)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both now, with no meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A stroke with the pen. */
    private static TouchView draw(Activity editor) {
        tool(editor, R.string.menu_label_pen);
        TouchView page = (TouchView) editor.findViewById(R.id.touch_view);
        // Down at (20,20), move to (60,40), up at (90,70): one continuous stroke.
        touch(page, MotionEvent.ACTION_DOWN, 20, 20);
        touch(page, MotionEvent.ACTION_MOVE, 60, 40);
        touch(page, MotionEvent.ACTION_UP, 90, 70);
        return page;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private MediaInfo picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A 40 by 30 picture in one solid colour, written as PNG into the cache folder.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediaInfo info = new MediaInfo();
        // Only the path is set, as the picker's result carries it.
        info.mPath = file.getPath();
        return info;
    }

    /** Names the stopped recording in its save dialog, then the slides in theirs; the editor closes. */
    private void saveRecording(SlideActivityNew editor, final Dialog recording, String name, String slides) throws Exception {
        saveAs(recording, name);
        // The slides' save dialog is the first newer dialog that is showing and has a title field;
        // a message dialog without that field keeps the wait going.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != recording && shown.isShowing() && shown.findViewById(R.id.title_edit) != null;
            }
        });
        saveAs(ShadowDialog.getLatestDialog(), slides);
        close(editor);
    }

    @Test
    public void recordedCourseIsSavedUnderTheTypedNamesAndListedOnce() throws Exception {
        LocalCourseFragment courses = menu(7);
        SlideActivityNew editor = newCourse(courses);
        editor.findViewById(R.id.record_btn).performClick();
        TouchView page = draw(editor);

        tool(editor, R.string.menu_label_pictures);
        // The pictures tool starts a picker for its result; the two pictures come back under the
        // key "pic_img_result".
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<MediaInfo> pictures = new ArrayList<MediaInfo>();
        pictures.add(picture("blue.png", Color.BLUE));
        pictures.add(picture("green.png", Color.GREEN));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pic_img_result", pictures));
        final ViewGroup thumbs = (ViewGroup) editor.findViewById(R.id.thumb_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three thumbnails: the whiteboard page plus one for each of the two pictures.
                return thumbs.getChildCount() == 3;
            }
        });

        // "Record" places an audio note where the page is tapped next; it records and stops.
        tool(editor, R.string.menu_label_record_note);
        touch(page, MotionEvent.ACTION_DOWN, 50, 50);
        touch(page, MotionEvent.ACTION_UP, 50, 50);
        View note = page.findViewById(R.id.audio_recorder_button);
        note.performClick();
        note.performClick();

        // Stopping asks for the recording's name: an empty one is refused with a message.
        editor.findViewById(R.id.record_btn).performClick();
        Dialog recording = ShadowDialog.getLatestDialog();
        // A name of one space counts as empty, so saveAs returns the message dialog instead of
        // going on.
        Dialog message = saveAs(recording, " ");
        assertEquals(editor.getString(R.string.name_empty_msg), ((TextView) message.findViewById(R.id.msg)).getText().toString());
        // Once the message is dismissed, the recording's dialog is still the one to save in.
        message.findViewById(R.id.positive_btn).performClick();
        saveRecording(editor, recording, "Lesson", "Slides");

        // The list holds the slides once; the recording is not among them.
        assertEquals(Arrays.asList("Slides"), titles(courses));
        File slides = new File(FileUtils.COURSE_DIR, "Slides");
        // Splitting on "<page " gives one more piece than there are tags: three pages give four
        // pieces, hence the minus one.
        assertEquals(3, read(new File(slides, "page_index.xml")).split("<page ").length - 1);

        LocalCourseFragment recordings = menu(8);
        // Menu 8 shows the recordings as one folder entry titled "Course"; opening it lists
        // "Lesson".
        assertEquals(Arrays.asList("Course"), titles(recordings));
        items(recordings).get(0).findViewById(R.id.item_content).performClick();
        assertEquals(Arrays.asList("Lesson"), titles(recordings));
        File lesson = new File(FileUtils.COURSE_DIR, "Lesson");
        String course = read(new File(lesson, "course_index.xml"));
        // a stroke in colour (the eraser's have none), the two pictures and the audio note
        assertTrue(course, course.matches("(?s).*<pen index=\"\\d+\" col=\"[1-9].*") && course.split("type=\"image\"").length == 3);
        assertTrue(read(new File(lesson, "page_index.xml")).contains("<recorder "));
    }

    @Test
    public void courseOpenedFromTheListKeepsThePageAddedAtEachSave() throws Exception {
        LocalCourseFragment courses = menu(7);
        SlideActivityNew editor = newCourse(courses);
        draw(editor);
        // leaving saves the course under a name of its own
        editor.onBackPressed();
        close(editor);
        // The name given on leaving is the app's new_slide string, not one typed in.
        String name = app.getString(R.string.new_slide);
        assertEquals(Arrays.asList(name), titles(courses));

        File course = new File(FileUtils.COURSE_DIR, name);
        // Each round opens the saved course, adds one whiteboard page and leaves again. For pages
        // = 2, one thumbnail loads, one page is added, and two pages are saved.
        for (int pages = 2; pages <= 4; pages++) {
            items(courses).get(0).findViewById(R.id.item_content).performClick();
            // Reassigned so that close hands the result for this start back to the list.
            started = shadowOf(root).getNextStartedActivityForResult();
            editor = editor(started);
            final ViewGroup thumbs = (ViewGroup) editor.findViewById(R.id.thumb_list);
            // The editor first loads the pages saved so far, one fewer than this round will leave.
            final int loaded = pages - 1;
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return thumbs.getChildCount() == loaded;
                }
            });
            tool(editor, R.string.menu_label_whiteboard);
            editor.onBackPressed();
            close(editor);
            assertEquals(Arrays.asList(name), titles(courses));
            assertEquals(pages, read(new File(course, "page_index.xml")).split("<page ").length - 1);
            // Saving again writes into the same folder; the course folder holds no other entry.
            assertEquals(Arrays.asList(name), Arrays.asList(new File(FileUtils.COURSE_DIR).list()));
        }
    }

    /** Menu 8 lists a folder that holds several recordings once. */
    @Test
    public void folderOfSeveralRecordingsIsListedOnce() throws Exception {
        LocalCourseDao dao = new LocalCourseDao(app);
        // The parent of both courses is the course folder itself.
        String folder = new File(FileUtils.COURSE_DIR).getPath();
        for (String name : new String[] {"One", "Two"}) {
            File course = new File(folder, name);
            course.mkdirs();
            // The rows go straight into the database; the list of menu 8 is only opened after they
            // exist.
            dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo(course.getPath(), folder, 0, 0, 1, null, null).toLocalCourseDTO());
        }
        LocalCourseFragment recordings = menu(8);
        assertEquals(Arrays.asList("Course"), titles(recordings));
        items(recordings).get(0).findViewById(R.id.item_content).performClick();
        assertEquals(Arrays.asList("One", "Two"), titles(recordings));
    }

    /** Menu 7 lists a folder that holds several courses once. */
    @Test
    public void folderOfSeveralCoursesIsListedOnce() throws Exception {
        LocalCourseDao dao = new LocalCourseDao(app);
        // Two courses under one folder, Maths, both recorded with Maths as their parent.
        File folder = new File(FileUtils.courseRootDirectory, "Maths");
        for (String name : new String[] {"One", "Two"}) {
            File course = new File(folder, name);
            course.mkdirs();
            dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo(course.getPath(), folder.getPath(), 0, 1, 1, 0).toLocalCourseDTO());
        }
        // the list of menu 7 is read when the screen starts
        root = Robolectric.buildActivity(RootActivity.class).setup().get();
        LocalCourseFragment courses = menu(7);
        assertEquals(Arrays.asList("Maths"), titles(courses));
        // the empty cells that fill the grid's row come after it
        GridView grid = (GridView) courses.getView().findViewById(R.id.gridView);
        // items() skips empty cells, so adapter position 0 is read here directly to prove the
        // folder comes first.
        assertEquals("Maths", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_title)).getText().toString());
    }

    /** A recording uploaded from menu 8 is listed in the cloud space and played from the server. */
    @Test
    public void recordingUploadedFromMenu8PlaysOnline() throws Exception {
        SlideActivityNew editor = newCourse(menu(7));
        editor.findViewById(R.id.record_btn).performClick();
        draw(editor);
        // The virtual clock moves on 3 s between start and stop, so the recording lasts that long.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        editor.findViewById(R.id.record_btn).performClick();
        saveRecording(editor, ShadowDialog.getLatestDialog(), "Lesson", "Slides");

        LocalCourseFragment recordings = menu(8);
        items(recordings).get(0).findViewById(R.id.item_content).performClick();
        // After the item opens the folder, item 0 is the recording, whose share button starts the
        // upload.
        items(recordings).get(0).findViewById(R.id.operations_share).performClick();
        // the course service's answer comes back as the course to share
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).getLatestPopupWindow() != null;
            }
        });

        // Menu 5 shows the member's cloud space, read from the server.
        root.onMenuSelect(5);
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> cloud = (AdapterView<?>) root.getSupportFragmentManager()
                .findFragmentByTag(WawaCourseNewFragment.TAG).getView().findViewById(R.id.gridview);
        // A one-element array, since the anonymous class can only capture effectively final
        // locals.
        final View[] uploaded = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < cloud.getAdapter().getCount(); i++) {
                    View row = cloud.getAdapter().getView(i, null, cloud);
                    if (((TextView) row.findViewById(R.id.item_title)).getText().toString().equals("Lesson")) {
                        uploaded[0] = row;
                    }
                }
                return uploaded[0] != null;
            }
        });
        // Any source played reports a 3000 ms duration with no preparing delay, which the player
        // shows as 00:00:03.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        uploaded[0].findViewById(R.id.cs_body).performClick();
        // The cloud entry starts the player for a result; it is built here from that intent.
        Intent play = shadowOf(root).getNextStartedActivityForResult().intent;
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, play).setup().get();
        final TextView total = (TextView) player.findViewById(R.id.total_time);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total.getText().toString().equals("00:00:03");
            }
        });
        // with the course index of the upload, fetched from the server into the player's cache
        assertTrue(cached(new File(FileUtils.getOnlineCachePath()),
                Files.readAllBytes(new File(FileUtils.COURSE_DIR, "Lesson/course_index.xml").toPath())));
    }

    /** Whether a file under the folder holds these bytes. */
    private static boolean cached(File folder, byte[] bytes) throws Exception {
        // Walks the folder depth first; a missing folder gives null from listFiles and so false.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // A folder is searched in turn; a file matches only if its bytes are exactly the given
            // ones.
            if (files[i].isDirectory() ? cached(files[i], bytes) : Arrays.equals(bytes, Files.readAllBytes(files[i].toPath()))) {
                return true;
            }
        }
        return false;
    }
}
