/*
 * Robolectric tests of CourseEditor: recording a pen stroke into a session's course index, saving
 * the same course many times, keeping an audio note across saves, keeping an inserted PNG as a
 * PNG, scaling a photo marked as turned by EXIF, and keeping the current page after a drag. Each
 * test builds its own Activity and an editor rooted at a "courses" folder in that activity's cache
 * dir. tearDown undoes the inline AsyncTask executor that one test sets, so it does not reach the
 * tests after it.
 */
package com.calnolix.apps.iemaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseEditorTest {

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** A whiteboard course recorded in the editor with a pen stroke is saved with its index. */
    @Test
    public void editorRecordsAStrokeIntoTheCourseIndex() throws Exception {
        // AsyncTask work runs inline on the calling thread, so saving ends before the assertions;
        // results posted to the main looper still need the idle() calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SlideInputParam param = new SlideInputParam();
        param.enabled = true;
        // The parameter goes into the launch intent, keyed by its class's simple name.
        Intent intent = new Intent().putExtra(SlideInputParam.class.getSimpleName(), param);
        Activity host = Robolectric.buildActivity(Activity.class, intent).setup().get();
        File base = new File(host.getCacheDir(), "courses");
        CourseEditor editor = new CourseEditor(host, null, null, base.getPath(), false);
        editor.initialize(0);
        // Runs the work posted by initialize(), after which the editor has one page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.pageList.size());

        editor.startRecording(null);
        // A started recorder reports state 1.
        assertEquals(1, editor.recorderController.getRecordState());
        editor.setDrawMode(2);
        long t = SystemClock.uptimeMillis();
        editor.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        editor.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        editor.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 70, 0));
        // Moves the clock 500 ms so the recording has a length before it stops.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // The session folder is read before stopping, because the index is looked for there
        // afterwards.
        String session = editor.recorderController.getSessionDir();
        editor.stopRecordingWithSave(true, null, true);
        shadowOf(Looper.getMainLooper()).idle();

        File index = new File(session, "course_index.xml");
        assertTrue(index.exists());
        String xml = new String(java.nio.file.Files.readAllBytes(index.toPath()), "UTF-8");
        // The XML is the failure message, so a miss prints what was written.
        assertTrue(xml, xml.contains("<pen"));
    }

    /**
     * Saving a course over itself writes a work folder first and deletes the old one by renaming
     * it: the two names never meet, however fast the saves follow each other.
     */
    @Test
    public void courseSavedOverItselfAgainAndAgainKeepsItsPages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        File base = new File(host.getCacheDir(), "courses");
        CourseEditor editor = new CourseEditor(host, null, null, base.getPath(), false);
        editor.initialize(0);
        // Replaces the pages with a single 800 by 600 whiteboard.
        editor.pageList = new ArrayList<PageInfo>();
        editor.pageList.add(new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, 800, 600));
        File course = new File(base, "Lesson");
        // Forty saves in a row over the same folder; after each one the index has to exist and the
        // base folder has to hold nothing but "Lesson".
        for (int i = 0; i < 40; i++) {
            editor.saveSlideToPath(course.getPath() + File.separator, false);
            assertTrue(new File(course, "page_index.xml").exists());
            assertEquals(Arrays.asList("Lesson"), Arrays.asList(base.list()));
        }
    }

    /** An audio note recorded on a page stays in the course when the course is saved again. */
    @Test
    public void audioNoteStaysInTheCourseSavedTwice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        File base = new File(host.getCacheDir(), "courses");
        CourseEditor editor = new CourseEditor(host, null, null, base.getPath(), false);
        editor.initialize(0);
        // A small file placed in the editor's media folder stands for the recorded note; its
        // content is never checked.
        File note = new File(editor.mediaPath, "note.amr");
        Files.write(note.toPath(), new byte[] {1, 2, 3});
        AudioRecorderData data = new AudioRecorderData(0, note.getPath(), 0);
        // The note's state is set to 2 before it is added to the page.
        data.mState = 2;
        PageInfo page = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, 800, 600);
        page.audioInfo = new AudioRecordManager(null);
        page.audioInfo.addData(data);
        editor.pageList = new ArrayList<PageInfo>();
        editor.pageList.add(page);
        File course = new File(base, "Lesson");
        for (int i = 0; i < 2; i++) {
            editor.saveSlideToPath(course.getPath() + File.separator, true);
            assertTrue(new File(course, "Audio/note.amr").exists());
            String index = new String(Files.readAllBytes(new File(course, "page_index.xml").toPath()), "UTF-8");
            // The index names the note by its file name alone, and the file is copied under Audio/
            // on both saves.
            assertTrue(index, index.contains("path=\"note.amr\""));
        }
    }

    /** A PNG picture added as a page is kept as a PNG, so its transparent parts stay clear. */
    @Test
    public void pngPictureAddedAsAPageStaysAPng() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        CourseEditor editor = new CourseEditor(host, null, null, new File(host.getCacheDir(), "courses").getPath(), false);
        editor.initialize(0);
        File picture = new File(host.getCacheDir(), "shape.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        editor.insertImagePage(picture.getPath());
        byte[] saved = Files.readAllBytes(new File(editor.pageList.get(editor.pageList.size() - 1).path).toPath());
        // A PNG file starts with one byte and then the letters "PNG", so bytes 1 to 3 show the
        // format of the saved page.
        assertEquals("PNG", new String(saved, 1, 3, "US-ASCII"));
    }

    /** A landscape photo that its camera marks as turned a quarter keeps the asked longer side once turned. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoTurnedAQuarterIsScaledToTheAskedSize() throws Exception {
        // Native graphics decodes real pixels, so the sizes below come from the image itself.
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        File photo = new File(host.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The 400 by 300 photo, turned a quarter, is 300 by 400; scaling its longer side to 80
        // multiplies by 0.2, giving 60 by 80.
        Bitmap shown = BaseUtils.decodeBitmap(photo.getPath(), 80, 0);
        assertEquals(60, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    /** Dragging a thumbnail past the page being edited leaves that page the current one. */
    @Test
    public void pageDraggedPastTheCurrentOneKeepsItCurrent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
        CourseEditor editor = new CourseEditor(host, null, null, new File(host.getCacheDir(), "courses").getPath(), false);
        editor.initialize(0);
        editor.pageList = new ArrayList<PageInfo>();
        for (int i = 0; i < 3; i++) {
            editor.pageList.add(new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, 800, 600));
        }
        editor.currentPageIndex = 1;
        PageInfo current = editor.pageList.get(1);
        // Moving page 0 to 2 gives the order B, C, A, so the current page B moves to index 0;
        // moving 2 back to 0 restores A, B, C, with B at index 1 again.
        new DragSortListener(editor).dragTo(0, 2);
        assertSame(current, editor.pageList.get(editor.currentPageIndex));
        new DragSortListener(editor).dragTo(2, 0);
        assertSame(current, editor.pageList.get(editor.currentPageIndex));
    }
}
