/*
 * Checks member m1001's cloud space list. A course is first uploaded with ResourceUploader, then
 * RootActivity opens the cloud space, whose grid must show the expected titles. One row is deleted
 * through its confirm dialog, and a fresh RootActivity must show the list without it. titles joins
 * the grid into one semicolon-separated string, so each wait compares all titles and their order
 * at once.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ResourceUploader;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** The cloud space (menu 5) lists the member's micro courses, uploads included, and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class CloudSpaceTest {

    @Before
    public void signIn() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).saveUserInfo(user);
    }

    /** The cloud space's list, once loaded, with its rows' titles. */
    private static AdapterView<?> openCloudSpace(String titles) throws Exception {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), OnlineService.class);
        // Registering the binder of a created OnlineService for that component lets a bindService
        // call for it, such as one from RootActivity, receive that binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        activity.onMenuSelect(5);
        // Idling the main looper lets the menu switch commit its fragment before it is looked up
        // by WawaCourseNewFragment.TAG.
        shadowOf(Looper.getMainLooper()).idle();
        final AdapterView<?> list = (AdapterView<?>) activity.getSupportFragmentManager()
                .findFragmentByTag(WawaCourseNewFragment.TAG).getView().findViewById(R.id.gridview);
        waitFor(() -> titles.equals(titles(list)));
        return list;
    }

    private static String titles(AdapterView<?> list) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by a semicolon, so three rows give Fractions;Map of
        // China;Counting; and an empty grid gives an empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.append(((TextView) row.findViewById(R.id.item_title)).getText()).append(';');
        }
        return titles.toString();
    }

    /** Uploads a local course of the member as the course lists' upload does. */
    private static void upload(String name) throws Exception {
        // The course is a folder under FileUtils.COURSE_DIR holding an empty course_index.xml, and
        // the path passed on ends in a slash as a folder path.
        File course = new File(FileUtils.COURSE_DIR, name);
        course.mkdirs();
        new FileOutputStream(new File(course, "course_index.xml")).close();
        UploadParameter parameter = new UploadParameter();
        parameter.setMemberId("m1001");
        parameter.setFilePath(course.getPath() + "/");
        parameter.setFileName(name);
        parameter.setResType(16);
        parameter.setUploadUrl("http://upload.example/uploadservice/resource/uploadAndCreate");
        final List<Object> results = new ArrayList<Object>();
        // The callback adds whatever it receives to results, so the wait ends at the first
        // callback, whatever it reports.
        ResourceUploader.uploadResource(Robolectric.buildActivity(Activity.class).setup().get(), parameter, results::add);
        waitFor(() -> !results.isEmpty());
    }

    @Test
    public void listsTheMembersCoursesAndUploadsAndDeletesOne() throws Exception {
        upload("Counting");
        final AdapterView<?> list = openCloudSpace("Fractions;Map of China;Counting;");

        // Row 1 is the second title; after the confirm, the wait expects that title gone and the
        // other two kept in order.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cs_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "Fractions;Counting;".equals(titles(list)));

        // A new RootActivity reloads the list, showing the deletion lasted beyond the first
        // screen's adapter.
        openCloudSpace("Fractions;Counting;");
    }
}
