/*
 * Drives the app through its own navigation under native graphics: sign-in, RootActivity's menus
 * and buttons, the course editor and playback, then the home screen and a school's home. At each
 * screen, check() writes a PNG and walks the view tree. It notes every shown tappable view that
 * has no image and no text, is empty, or lies outside the window. Notes collect across the whole
 * test and assertNoFailures reports them together at the end, so one bad screen does not hide the
 * rest. After each test, the RootActivity controller is torn down and FileUtils.ROOT_PATH is
 * deleted. Waits, taps, saves and sign-in go through Steps.
 */
package com.torvibex.app.wawaschool;

import static com.torvibex.app.wawaschool.Steps.saveAs;
import static com.torvibex.app.wawaschool.Steps.tap;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.subscription.SubscriptionSchoolListActivity;
import com.torvibex.app.wawaschool.views.ChannelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Each screen, reached from the start as the program joins them, shows every tappable control with
 * an image or a word, inside the window. A screenshot of each lands in target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * The application is cast to MyApplication for its user and log-out calls.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Keeps first-seen order and drops repeats. Each entry starts with the screen name, so the
     * same control on two screens counts twice.
     */
    private final Set<String> failures = new LinkedHashSet<String>();
    /**
     * Set only by screensOfTheTeacher; it stays null in homeAndSchoolScreens, and endRoot checks
     * for that.
     */
    private ActivityController<RootActivity> controller;

    @After
    public void endRoot() {
        if (controller != null) {
            // Takes RootActivity down in lifecycle order before its files are removed.
            controller.pause().stop().destroy();
        }
        // Removes files the test created, such as the local course, so they do not carry over into
        // the next test.
        delete(new File(FileUtils.ROOT_PATH));
    }

    /**
     * Deletes children before their folder, since File.delete does not remove a non-empty folder.
     * listFiles is null for a plain file or a missing path, so those are just deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Saves the screenshot and notes each shown tappable view that has no image and no text or lies outside the window. */
    private void check(String screen, View window) throws Exception {
        // lets a pager's scroll to the page come to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Keeps at least 1x1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + screen + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The walk starts unscrolled, so top-level controls must fit inside the window's screen
        // rectangle.
        walk(screen, rect(window), window, false);
    }

    /**
     * Recurses over shown views only. A view counts as a control when it is clickable or has a
     * click listener, unless it is an AdapterView. Each control must have an image or text and a
     * non-empty rectangle. Unless it sits inside a scroller, it must also lie within the window.
     * scrolled is passed down and stays true for the whole subtree below any list, pager or scroll
     * view.
     */
    private void walk(String screen, Rect window, View view, boolean scrolled) {
        if (!view.isShown()) {
            return;
        }
        // a list's rows are its controls
        if (!(view instanceof AdapterView) && (view.isClickable() || shadowOf(view).getOnClickListener() != null)) {
            Rect rect = rect(view);
            if (!hasImage(view) && !hasText(view)) {
                failures.add(screen + ": " + name(view) + " has no image and no text");
            }
            // A rectangle is empty when its width or height is 0, for example a control that was
            // never laid out.
            if (rect.isEmpty()) {
                failures.add(screen + ": " + name(view) + " is empty at " + rect.toShortString());
            } else if (!scrolled && !window.contains(rect)) {
                failures.add(screen + ": " + name(view) + " at " + rect.toShortString() + " outside "
                        + window.toShortString());
            }
        }
        // What a list, pager or scroll view holds may lie outside until it is scrolled to.
        boolean scrolls = view instanceof AbsListView || view instanceof ScrollView
                || view instanceof HorizontalScrollView || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // a page or row scrolled out of sight is not shown
            if (!scrolls || Rect.intersects(rect(view), rect(child))) {
                // For example, a button in a ScrollView row below the fold is still checked for
                // image and text but not for position.
                walk(screen, window, child, scrolled || scrolls);
            }
        }
    }

    /**
     * Screen coordinates: a 100x40 view at (10,20) gives Rect(10,20,110,60).
     */
    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The background counts unless it is a fully transparent ColorDrawable. getCurrent picks the
     * state drawable in use, so a StateListDrawable is judged by its current state. An ImageView's
     * drawable counts only when it is more than 1 pixel each way. That rules out 1x1 images and
     * drawables with no intrinsic size, which report -1. Failing both, any shown child with an
     * image will do.
     */
    private static boolean hasImage(View view) {
        Drawable background = view.getBackground() == null ? null : view.getBackground().getCurrent();
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
            return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image.getIntrinsicWidth() > 1 && image.getIntrinsicHeight() > 1) {
                return true;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.isShown() && hasImage(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text counts only if it is non-blank after trimming, so "  " fails. A non-empty hint also
     * counts. Failing both, any shown child with text will do.
     */
    private static boolean hasText(View view) {
        if (view instanceof TextView && (((TextView) view).getText().toString().trim().length() > 0
                || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.isShown() && hasText(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Climbs to the nearest ancestor with an id. If the view has its own id, the result is that
     * entry name; otherwise it is, for example, "ImageView in toolbar". With no id up the chain it
     * is just the class name.
     */
    private static String name(View view) {
        for (View named = view; named != null; named = named.getParent() instanceof View ? (View) named.getParent() : null) {
            if (named.getId() != View.NO_ID) {
                String id = view.getResources().getResourceEntryName(named.getId());
                return named == view ? id : view.getClass().getSimpleName() + " in " + id;
            }
        }
        return view.getClass().getSimpleName();
    }

    /**
     * Joins every note, one per line, into the failure message, so all problems are listed
     * together.
     */
    private void assertNoFailures() {
        StringBuilder message = new StringBuilder();
        for (String failure : failures) {
            message.append('\n').append(failure);
        }
        assertTrue(message.toString(), failures.isEmpty());
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The first shown view of the id under the root, or null. */
    private static View shown(View root, int id) {
        // Searches depth first in child order and returns the first match. A view with the id that
        // is not shown is passed over and its children are still searched.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True only when the shown view with this id is an AdapterView whose adapter has at least one
     * item. It is used to wait for lists that load asynchronously.
     */
    private static boolean hasRows(View root, int id) {
        View list = shown(root, id);
        return list instanceof AdapterView && ((AdapterView<?>) list).getAdapter() != null
                && ((AdapterView<?>) list).getAdapter().getCount() > 0;
    }

    private void idle() {
        // Runs tasks already due without moving the clock on, unlike idleFor in check().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Log-in, then RootActivity and the screens that its menus and buttons open. */
    @Test
    public void screensOfTheTeacher() throws Exception {
        // Storage is marked as mounted and given block counts, so code that checks for external
        // storage and free space finds both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        String courses = FileUtils.courseRootDirectory;
        // A local course folder with a minimal page index, also recorded in LocalCourseDao, so the
        // local course list has an entry.
        File course = new File(courses, "Counting");
        course.mkdirs();
        Files.write(new File(course, "page_index.xml").toPath(), "<pages/>".getBytes("UTF-8"));
        new LocalCourseDao(app).addOrUpdateLocalCourseDTO(new LocalCourseInfo(course.getPath(),
                courses.substring(0, courses.length() - 1), 0, 1, System.currentTimeMillis(), 0).toLocalCourseDTO());

        // The server must be up before the log-in request.
        schoolserver.SchoolServer.start();
        // Logging out first means AccountActivity starts with no user and shows the log-in form.
        app.logout();
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        check("login", decor(account));
        ((EditText) account.findViewById(R.id.login_user_name_edittext)).setText("teacher1");
        ((EditText) account.findViewById(R.id.login_password_edittext)).setText("123456");
        account.findViewById(R.id.login_btn).performClick();
        // The activity finishes once log-in succeeds, and it queues the next activity's intent.
        waitFor(() -> account.isFinishing());
        // Registers a created OnlineService's binder for its component name, so any bindService
        // for that service is handed this binder.
        Intent bind = new Intent(app, OnlineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        // RootActivity is built from the intent the log-in queued, so it gets whatever extras
        // log-in put on it.
        controller = Robolectric.buildActivity(RootActivity.class, shadowOf(account).getNextStartedActivity()).setup();
        RootActivity root = controller.get();
        idle();
        check("root_local_resources", decor(root));

        ((MainNavFragment) root.getSupportFragmentManager().findFragmentByTag(MainNavFragment.TAG))
                .getUserAvatarView().performClick();
        idle();
        check("profile", decor(root));

        // The screen that each menu index opens shows in the next check's name. Index 7 is the
        // local course list, whose fragment tag is LocalCourseFragment.TAG plus 7, as the preview
        // below uses.
        root.onMenuSelect(1);
        idle();
        // Contacts arrive asynchronously, so the check waits for rows.
        waitFor(() -> hasRows(decor(root), R.id.contacts_list_view));
        check("contacts", decor(root));

        // Index 0 is selected again before each of its buttons, because the previous step left
        // another screen in front.
        root.onMenuSelect(0);
        idle();
        root.findViewById(R.id.btn_notice).performClick();
        idle();
        waitFor(() -> shown(decor(root), R.id.notice_grid_view) != null);
        check("notices", decor(root));

        root.onMenuSelect(0);
        idle();
        root.findViewById(R.id.btn_homework).performClick();
        idle();
        waitFor(() -> hasRows(decor(root), R.id.listview));
        AdapterView<?> tasks = (AdapterView<?>) shown(decor(root), R.id.listview);
        // Opens the chat control in the first task row.
        tasks.getChildAt(0).findViewById(R.id.item_chat).performClick();
        idle();
        check("chat", decor(root));

        root.onMenuSelect(3);
        idle();
        waitFor(() -> hasRows(decor(root), R.id.wawatv_gridview));
        check("wawatv", decor(root));
        ChannelView channels = (ChannelView) root.findViewById(R.id.channel_view);
        // Channel items are added asynchronously. The title's parent is the cell that takes the
        // tap.
        waitFor(() -> channels.findViewById(R.id.channel_item_title) != null);
        ((View) channels.findViewById(R.id.channel_item_title).getParent()).performClick();
        idle();
        waitFor(() -> hasRows(decor(root), R.id.gridview));
        check("wawatv_channel", decor(root));
        AdapterView<?> channel = (AdapterView<?>) shown(decor(root), R.id.gridview);
        channel.getChildAt(0).findViewById(R.id.item_content).performClick();
        // Robolectric does not start activities by itself, so the player is built from the intent
        // the tap queued.
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        idle();
        check("playback", decor(player));

        root.onMenuSelect(7);
        idle();
        // Edit mode, then select all, then upload leads to the publish screen.
        root.findViewById(R.id.edit_btn).performClick();
        root.findViewById(R.id.selectall_btn).performClick();
        root.findViewById(R.id.upload_btn).performClick();
        idle();
        check("publish", decor(root));
        AdapterView<?> types = (AdapterView<?>) root.findViewById(R.id.publish_type_list);
        // Builds row 0's view with getView so the click works even if the list has no laid-out
        // child.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        waitFor(() -> root.getSupportFragmentManager().findFragmentByTag(ContactsExtendedPickerEntryFragment.TAG) != null);
        waitFor(() -> hasRows(decor(root), R.id.contacts_list_view));
        check("recipient_picker", decor(root));

        root.onMenuSelect(7);
        idle();
        // New course, landscape orientation, then whiteboard: each choice is made in the dialog
        // the previous step raised. The editor is started for a result and built from that queued
        // intent.
        root.findViewById(R.id.new_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orientation_landscape).performClick();
        ShadowActivity.IntentForResult started = shadowOf(root).getNextStartedActivityForResult();
        SlideActivityNew editor = Robolectric.buildActivity(SlideActivityNew.class, started.intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.whiteboard_btn).performClick();
        idle();
        check("editor", decor(editor));
        // Recording is switched on, one stroke is drawn from (20,20) to (60,40), and recording is
        // switched off. That last step raises the save dialog.
        editor.findViewById(R.id.record_btn).performClick();
        View page = editor.findViewById(R.id.touch_view);
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 40, 0));
        editor.findViewById(R.id.record_btn).performClick();
        idle();
        final Dialog save = ShadowDialog.getLatestDialog();
        check("editor_save", decor(save));

        // Saved, the course plays with its tool menu, before and after choosing Pen, as the local
        // list's preview opens it (a tap on its cell opens the editor).
        saveAs(save, "Lesson");
        // The second dialog is taken as the first one replaced by a new dialog with a title field.
        // The name it is given, "Slides", is the course folder previewed below.
        waitFor(() -> ShadowDialog.getLatestDialog() != save && ShadowDialog.getLatestDialog().findViewById(R.id.title_edit) != null);
        saveAs(ShadowDialog.getLatestDialog(), "Slides");
        waitFor(() -> editor.isFinishing());
        // previewCourse is private, so it is reached by reflection, as the local list's preview
        // would call it.
        Method preview = LocalCourseFragment.class.getDeclaredMethod("previewCourse", LocalCourseInfo.class);
        preview.setAccessible(true);
        preview.invoke(root.getSupportFragmentManager().findFragmentByTag(LocalCourseFragment.TAG + 7),
                new LocalCourseInfo(new File(courses, "Slides").getPath(), course.getParent(), 0, 1, 0, 0));
        PlaybackActivity local = Robolectric.buildActivity(PlaybackActivity.class,
                shadowOf(root).getNextStartedActivityForResult().intent).setup().get();
        idle();
        check("local_playback", decor(local));
        // the tool menu comes once the course has loaded, which may take longer on a busy machine
        final boolean[] pen = {false};
        waitFor(() -> pen[0] || (pen[0] = tap(decor(local), local.getString(R.string.menu_label_pen))));
        check("local_playback_pen", decor(local));
        // Fails once with every note from every screen of the test.
        assertNoFailures();
    }

    /** The home screen with its Create tab, and a followed school's home. */
    @Test
    public void homeAndSchoolScreens() throws Exception {
        // Signs in as member m1001 and sets the role afterwards, before HomeActivity reads the
        // user.
        Steps.signIn("m1001");
        app.getUserInfo().setRoles("0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup().get();
        idle();
        check("home", decor(home));
        // The share tab opens the Create page, captured as home_create once its grid has rows.
        home.findViewById(R.id.share_btn).performClick();
        idle();
        waitFor(() -> hasRows(decor(home), R.id.gridview));
        check("home_create", decor(home));

        SubscriptionSchoolListActivity schools = Robolectric.buildActivity(SubscriptionSchoolListActivity.class).setup().get();
        waitFor(() -> hasRows(decor(schools), R.id.listview));
        AdapterView<?> list = (AdapterView<?>) shown(decor(schools), R.id.listview);
        // Tapping the first followed school opens its home within the same activity, so the checks
        // read the same decor view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        waitFor(() -> hasRows(decor(schools), R.id.course_grid_view));
        check("school_home", decor(schools));
        assertNoFailures();
    }
}
