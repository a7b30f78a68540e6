package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.libs.yilib.pickimages.MediaInfo;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** J23, J24: courses made and edited in the course editor from local resources (menus 7 and 8). */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityNewTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private RootActivity root;

    @Before
    public void setUp() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        app.saveUserInfo(user);
        // a mounted card with room for a recording
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        root = Robolectric.buildActivity(RootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.call());
    }

    private LocalCourseFragment menu(int menu) {
        root.onMenuSelect(menu);
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalCourseFragment) root.getSupportFragmentManager().findFragmentByTag(LocalCourseFragment.TAG + menu);
    }

    /** The grid items of a local course list: their titles, in order. */
    private static List<View> items(LocalCourseFragment list) {
        GridView grid = (GridView) list.getView().findViewById(R.id.gridView);
        List<View> items = new ArrayList<View>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            TextView title = (TextView) item.findViewById(R.id.item_title);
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
        assertEquals(SlideActivityNew.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SlideActivityNew.class, started.intent).setup().get();
    }

    private void close(final SlideActivityNew editor, ShadowActivity.IntentForResult started) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        shadowOf(root).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu 7's "New" in landscape, on a whiteboard. */
    private ShadowActivity.IntentForResult newCourse(LocalCourseFragment list) {
        list.getView().findViewById(R.id.new_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orientation_landscape).performClick();
        return shadowOf(root).getNextStartedActivityForResult();
    }

    private static void whiteboard() {
        ShadowDialog.getLatestDialog().findViewById(R.id.whiteboard_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tool menu's item with the given label. */
    private static void tool(Activity editor, int label) {
        assertTrue(tap((ViewGroup) editor.findViewById(R.id.base_layout), editor.getString(label)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tap(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(label)) {
                return child.performClick();
            }
            if (child instanceof ViewGroup && tap((ViewGroup) child, label)) {
                return true;
            }
        }
        return false;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private MediaInfo picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediaInfo info = new MediaInfo();
        info.mPath = file.getPath();
        return info;
    }

    private static Dialog saveAs(final Dialog shown, String name) throws Exception {
        ((EditText) shown.findViewById(R.id.title_edit)).setText(name);
        shown.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recordedCourseIsSavedUnderTheTypedNamesAndListedOnce() throws Exception {
        LocalCourseFragment courses = menu(7);
        ShadowActivity.IntentForResult started = newCourse(courses);
        SlideActivityNew editor = editor(started);
        whiteboard();
        editor.findViewById(R.id.record_btn).performClick();

        tool(editor, R.string.menu_label_pen);
        TouchView page = (TouchView) editor.findViewById(R.id.touch_view);
        touch(page, MotionEvent.ACTION_DOWN, 20, 20);
        touch(page, MotionEvent.ACTION_MOVE, 60, 40);
        touch(page, MotionEvent.ACTION_UP, 90, 70);

        tool(editor, R.string.menu_label_pictures);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<MediaInfo> pictures = new ArrayList<MediaInfo>();
        pictures.add(picture("blue.png", Color.BLUE));
        pictures.add(picture("green.png", Color.GREEN));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pic_img_result", pictures));
        final ViewGroup thumbs = (ViewGroup) editor.findViewById(R.id.thumb_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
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
        Dialog save = ShadowDialog.getLatestDialog();
        Dialog message = saveAs(save, " ");
        assertEquals(editor.getString(R.string.name_empty_msg), ((TextView) message.findViewById(R.id.msg)).getText().toString());
        message.findViewById(R.id.positive_btn).performClick();
        final Dialog recorded = saveAs(save, "Lesson");
        // then for the name of the slides
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != recorded;
            }
        });
        saveAs(ShadowDialog.getLatestDialog(), "Slides");
        close(editor, started);

        assertEquals(Arrays.asList("Slides"), titles(courses));
        File slides = new File(FileUtils.COURSE_DIR, "Slides");
        assertEquals(3, read(new File(slides, "page_index.xml")).split("<page ").length - 1);

        LocalCourseFragment recordings = menu(8);
        assertEquals(Arrays.asList("Course"), titles(recordings));
        items(recordings).get(0).findViewById(R.id.item_content).performClick();
        assertEquals(Arrays.asList("Lesson"), titles(recordings));
        File lesson = new File(FileUtils.COURSE_DIR, "Lesson");
        String course = read(new File(lesson, "course_index.xml"));
        assertTrue(course, course.contains("<pen") && course.split("type=\"image\"").length == 3);
        assertTrue(read(new File(lesson, "page_index.xml")).contains("<recorder "));
    }
}
