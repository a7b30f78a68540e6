/*
 * Exercises the picker and publish flows under Robolectric against SchoolServer, signed in before
 * each test as member m5001, who is set directly on MyApplication. Static helpers here are also
 * used by other tests. post queries the server's API directly to check what the app stored, and
 * host gives a FragmentActivity with a root_content container. uploadWhiteboard and
 * pickTwoPupilsOfTheClass drive the whiteboard and class-picker steps. publishScreen and
 * publishCourseScreen build the publish screens for a saved draft and for a local course. Each
 * test drives the screens by clicks and waits, then reads back the server, the chat conversation,
 * toasts or the draft store.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.logIn;
import static com.torvibex.app.wawaschool.Steps.text;
import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.share.SharedResource;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.PublishCourseFragment;
import com.torvibex.app.wawaschool.PublishResourceActivity;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.SlideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import schoolserver.SchoolServer;

/**
 * Picking recipients for a homework, a message and a resource, and publishing a course,
 * also to a school's syllabus section.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndPublishTest {

    /**
     * Starts the server and sets the signed-in user directly. Tests that call logIn afterwards
     * replace this member.
     */
    @Before
    public void signIn() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m5001");
        user.setRealName("Sun Li");
        user.setRoles("0");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    /** What the stand-in server answers to a post of the app's API. */
    static JSONObject post(String url, String json) throws Exception {
        // With output enabled the connection sends the JSON body as a POST, and the reply is
        // parsed as one JSON object.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // The \\A delimiter makes the Scanner return the whole stream as one token. An empty reply
        // throws NoSuchElementException, and an HTTP error status throws from getInputStream.
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * The fragments the tests add go into root_content, so the host's content view is a
     * FrameLayout with that id.
     */
    static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.root_content);
        activity.setContentView(root);
        return activity;
    }

    /** Uploads the blank whiteboard page that the caller started, under the title, and hands its result back. */
    static void uploadWhiteboard(Activity caller, String title) throws Exception {
        // Takes the latest activity the caller started for result, so this must directly follow
        // the click that opened the whiteboard.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the blank page shows the upload dialog, where the title is typed and confirmed.
        slide.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.upload_title_edit)).setText(title);
        dialog.findViewById(R.id.upload_confirm).performClick();
        waitFor(() -> slide.isFinishing());
        // The editor must finish with RESULT_PICK_CONTACTS. That code and the result intent are
        // handed to the caller under the same request intent, and this opens the contacts picker.
        assertEquals(SlideActivity.RESULT_PICK_CONTACTS, shadowOf(slide).getResultCode());
        Intent result = shadowOf(slide).getResultIntent();
        shadowOf(caller).receiveResult(started.intent, shadowOf(slide).getResultCode(), result);
    }

    /** In the picker that the result opened, opens the teacher's class and sends to its two pupils. */
    static void pickTwoPupilsOfTheClass(FragmentActivity activity) throws Exception {
        // The picker lists the teacher's classes; the class opens on its members.
        ContactsPickerEntryFragment picker = (ContactsPickerEntryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContactsPickerEntryFragment.TAG);
        // The class list is the first child fragment of the picker, and hasData below waits for
        // its load.
        GroupExpandPickerFragment classes = (GroupExpandPickerFragment) picker.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> classes.getCurrListViewHelper().hasData());
        ExpandableListView list = classes.getCurrListView();
        // Calls the helper's child-click handler for the first class of the first group, then runs
        // the transaction that adds the members fragment.
        classes.getCurrListViewHelper().onChildClick(list,
                list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 0, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        GroupMemberPickerFragment members = (GroupMemberPickerFragment)
                activity.getSupportFragmentManager().findFragmentByTag(GroupMemberPickerFragment.TAG);
        ListView memberList = (ListView) members.getView().findViewById(R.id.contacts_list_view);
        // Three rows must have loaded. The loop clicks positions 1 and 2 and leaves row 0
        // unclicked.
        waitFor(() -> memberList.getAdapter() != null && memberList.getAdapter().getCount() == 3);
        for (int position = 1; position <= 2; position++) {
            memberList.performItemClick(memberList.getAdapter().getView(position, null, memberList), position, position);
        }
        // The header's right button sends to the picked members.
        members.getView().findViewById(R.id.contacts_header_right_btn).performClick();
    }

    @Test
    public void whiteboardHomeworkGoesToTheChosenPupilsOfAClass() throws Exception {
        FragmentActivity activity = host();
        // Idling lets what showAssignment committed and posted run before the today tab and the
        // whiteboard button are looked up.
        FragmentLauncher.showAssignment(activity);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.today_btn).performClick();
        activity.findViewById(R.id.whiteboard).performClick();
        uploadWhiteboard(activity, "Count the ducks");
        shadowOf(Looper.getMainLooper()).idle();

        pickTwoPupilsOfTheClass(activity);
        // The picker fragment is removed when sending is over, which ends the wait.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ContactsPickerEntryFragment.TAG) == null);

        // Reads back the first task of doc type 3. It must carry the whiteboard title, the class
        // and school of the picked class, and both pupils' ids joined by a comma.
        JSONObject task = post("http://api.example/api/mobile/School/Task/Task/SearchTask", "{\"DocType\":\"3\"}")
                .getJSONObject("Model").getJSONArray("TaskList").getJSONObject(0);
        assertEquals("Count the ducks", task.getString("Title"));
        assertEquals("c5", task.getString("ClassId"));
        assertEquals("s5", task.getString("SchoolId"));
        assertEquals("m5002,m5003", task.getString("StudentMemberIdStr"));
    }

    @Test
    public void whiteboardPageOfAListGoesToTwoContactsAsMessages() throws Exception {
        FragmentActivity activity = host();
        // The messages list is a BackBaseFragment whose arguments select the list_fragment window
        // with listType 3.
        BackBaseFragment messages = new BackBaseFragment();
        Bundle args = new Bundle();
        args.putString("dest_window", "list_fragment");
        args.putInt("listType", 3);
        messages.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, messages).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.whiteboard).performClick();
        uploadWhiteboard(activity, "Bring wellies");
        shadowOf(Looper.getMainLooper()).idle();
        pickTwoPupilsOfTheClass(activity);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ContactsPickerEntryFragment.TAG) == null);

        java.util.Set<String> receivers = new java.util.HashSet<String>();
        JSONObject reply;
        // Loads messages ms1, ms2 and onward until the server answers with HasError, collecting
        // the ParentId of each message whose content is the whiteboard title. A set is compared,
        // so neither the order of the ids nor any repeats change the outcome.
        for (int id = 1; !(reply = post("http://api.edu-platform.example/api/mobile/JiaXiaoTong/Message/Message/Load",
                "{\"Id\":\"ms" + id + "\"}")).getBooleanValue("HasError"); id++) {
            JSONObject item = reply.getJSONObject("Model").getJSONArray("ItemList").getJSONObject(0);
            if ("Bring wellies".equals(item.getString("Content"))) {
                receivers.add(item.getString("ParentId"));
            }
        }
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("m5002", "m5003")), receivers);
    }

    @Test
    public void resourceSharedWithAFriendArrivesInTheirChat() throws Exception {
        // The chat session is logged in as the sender before the picker sends the share.
        ChatManager.getInstance().login("m5001", null);
        SharedResource resource = new SharedResource();
        resource.setTitle("Counting song");
        resource.setShareUrl("http://mcourse.example:8080/weike/play?vId=cs1");
        FragmentActivity caller = host();
        // enterContactsPicker starts the picker activity. Robolectric only records that start, so
        // the recorded intent is built into ContactsPickerActivity here.
        PublishResourceFragment.enterContactsPicker(caller, resource);
        ContactsPickerActivity activity = Robolectric.buildActivity(ContactsPickerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The friends page is the first child fragment of the picker entry, which is found by its
        // tag.
        PersonalContactsPickerFragment friends = (PersonalContactsPickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContactsPickerEntryFragment.TAG).getChildFragmentManager().getFragments().get(0);
        ListView list = (ListView) friends.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is picked, then the right header button sends the share and the picker activity
        // finishes.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        friends.getView().findViewById(R.id.contacts_header_right_btn).performClick();
        waitFor(() -> activity.isFinishing());

        // Logging in as the receiving member lets the test read the conversation hxm5001. Its last
        // message must hold the title, a newline and the share link.
        ChatManager.getInstance().login("m5003", null);
        EMMessage message = EMChatManager.getInstance().getConversation("hxm5001", EMConversationType.Chat).getLastMessage();
        assertEquals("Counting song\nhttp://mcourse.example:8080/weike/play?vId=cs1", message.getBody());
        // Logs out so the chat session does not carry into later tests.
        EMChatManager.getInstance().logout(null);
    }

    /** The publish screen as the slide editor opens it after saving a draft to publish. */
    static FragmentActivity publishScreen() throws Exception {
        // The draft's content is a 2048-byte file written into the app's files directory.
        java.io.File chw = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "leaves.chw");
        java.nio.file.Files.write(chw.toPath(), new byte[2048]);
        // The last argument, 5, is the draft type that the discard test counts with
        // getAllDraftsInType.
        DraftData draft = DraftData.saveDraft(RuntimeEnvironment.getApplication(), "Autumn leaves", "Leaf shapes",
                null, chw.getPath(), System.currentTimeMillis(), false, 5);
        // The screen gets the saved draft itself, plus its title and description as separate
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishResourceActivity.class)
                .putExtra("draftData", draft).putExtra("SourceType", 6).putExtra("dataTitle", draft.getTitle())
                .putExtra("dataDesc", draft.getContent()).putExtra("from", 1).putExtra("modified", true);
        FragmentActivity activity = Robolectric.buildActivity(PublishResourceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the publish type and confirms the title that the dialog offers. */
    static void publishAs(FragmentActivity activity, int type) {
        // Finds the grid item by its type field, not its position. The loop does not stop at a
        // match, so every item of that type is clicked.
        GridView types = (GridView) activity.findViewById(R.id.publish_type_list);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (((PublishResourceFragment.TypeItem) types.getAdapter().getItem(i)).type == type) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        // Confirms the title dialog with its right button, then idles so the screen that follows
        // has come up.
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ContactsExtendedPickerEntryFragment picker(FragmentActivity activity) {
        // Found by tag, so this returns null once the picker is removed. The tests keep the
        // reference instead and wait on isAdded.
        return (ContactsExtendedPickerEntryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContactsExtendedPickerEntryFragment.TAG);
    }

    @Test
    public void draftIsSentToTheChosenFriendsFromThePublishScreenOnceSomeoneIsPicked() throws Exception {
        FragmentActivity activity = publishScreen();
        // Courseware goes to class members or friends.
        publishAs(activity, 5);
        ContactsExtendedPickerEntryFragment picker = picker(activity);
        // Page 1 of the picker holds the friends, and its fragment is taken from the picker's
        // fragments list.
        picker.viewPager.setCurrentItem(1);
        PersonalContactsPickerFragment friends = (PersonalContactsPickerFragment) picker.fragments.get(1);
        // Waits until the friends page has a view and some friends are already selected on
        // arrival.
        waitFor(() -> friends.getView() != null && friends.hasSelectedItems());

        // With nobody picked nothing is sent.
        friends.getView().findViewById(R.id.contacts_picker_clear).performClick();
        friends.getView().findViewById(R.id.contacts_picker_confirm).performClick();
        assertEquals(activity.getString(R.string.pls_select_a_friend_at_least), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isAdded());

        // Selecting all and confirming sends the draft, removes the picker and shows the
        // send-success toast.
        friends.getView().findViewById(R.id.contacts_select_all).performClick();
        friends.getView().findViewById(R.id.contacts_picker_confirm).performClick();
        waitFor(() -> !picker.isAdded());
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentGoesToTheMembersChildrenFromTheirOwnPage() throws Exception {
        FragmentActivity activity = publishScreen();
        publishAs(activity, 7);
        // A comment goes to class members or to the member's children, each kind on its page.
        ContactsExtendedPickerEntryFragment picker = picker(activity);
        // Exactly two pages are offered, and page 1 is the children's page.
        assertEquals(2, picker.fragments.size());
        picker.viewPager.setCurrentItem(1);
        FamilyContactsPickerFragment children = (FamilyContactsPickerFragment) picker.fragments.get(1);
        // Waits for the page's view and for its list helper to have data. One child is listed and
        // is picked at row 0.
        waitFor(() -> children.getView() != null && children.getCurrAdapterViewHelper().hasData());
        ListView list = (ListView) children.getView().findViewById(R.id.contacts_list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        children.getView().findViewById(R.id.contacts_picker_confirm).performClick();
        waitFor(() -> !picker.isAdded());
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draftIsPutInThePersonalSpaceFromThePublishScreen() throws Exception {
        FragmentActivity activity = publishScreen();
        publishAs(activity, 2);
        // Polls the personal space list of type 2 until one entry appears, then fetches it again
        // for the assertions.
        waitFor(() -> post("http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList",
                "{\"MemberId\":\"m5001\",\"Type\":\"2\"}").getJSONObject("Model").getJSONArray("VideoSpaceList").size() == 1);
        JSONObject entry = post("http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList",
                "{\"MemberId\":\"m5001\",\"Type\":\"2\"}").getJSONObject("Model").getJSONArray("VideoSpaceList").getJSONObject(0);
        assertEquals("Autumn leaves", entry.getString("Title"));
        assertEquals(2, entry.getIntValue("ResourceType"));
    }

    @Test
    public void changedDraftLeftUnpublishedIsDiscardedOnlyWhenConfirmed() throws Exception {
        FragmentActivity activity = publishScreen();
        // The left button of the leave dialog keeps both the screen and the draft, so one draft of
        // type 5 is still stored.
        activity.findViewById(R.id.contacts_header_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_left_button).performClick();
        assertEquals(1, DraftData.getAllDraftsInType(activity, 5).size());
        // The right button discards: the activity finishes and no draft of type 5 is left.
        activity.findViewById(R.id.contacts_header_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, DraftData.getAllDraftsInType(activity, 5).size());
    }

    /** The publish screen of a local course, as menu 8 opens it. */
    static FragmentActivity publishCourseScreen() throws Exception {
        // A local course is a directory holding page_index.xml. mkdirs returns false when the
        // directory already exists, which fails the assert.
        java.io.File course = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "courses/Ducks");
        assertTrue(course.mkdirs());
        java.nio.file.Files.write(new java.io.File(course, "page_index.xml").toPath(), "<pages/>".getBytes("UTF-8"));
        FragmentActivity activity = host();
        PublishCourseFragment publish = new PublishCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable("localCourseInfo", new LocalCourseInfo(course.getPath(), course.getParent(), 0, 1,
                System.currentTimeMillis(), 0));
        args.putBoolean("is_local", true);
        publish.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, publish)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is used once its WawaTV channels have come in.
        GridView channels = (GridView) activity.findViewById(R.id.publish_wawatv_type_list);
        // The channel grid fills from the server, and two channels must have arrived before the
        // helper returns.
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void localCourseIsPublishedToThePersonalSpace() throws Exception {
        FragmentActivity activity = publishCourseScreen();
        GridView cloud = (GridView) activity.findViewById(R.id.publish_cloud_type_list);
        // The first cloud item, once confirmed in its dialog, uploads to the personal space and
        // ends with the success toast.
        cloud.performItemClick(cloud.getAdapter().getView(0, null, cloud), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        waitFor(() -> activity.getString(R.string.upload_course_to_personalspace_ok).equals(ShadowToast.getTextOfLatestToast()));

        // The personal space list of type 0 must then hold the course under its directory name,
        // with resource type 1.
        JSONObject entry = post("http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList",
                "{\"MemberId\":\"m5001\",\"Type\":\"0\"}").getJSONObject("Model").getJSONArray("VideoSpaceList").getJSONObject(0);
        assertEquals("Ducks", entry.getString("Title"));
        assertEquals(1, entry.getIntValue("ResourceType"));
    }

    @Test
    public void localCourseIsUploadedThenSentToFriendsAsHomework() throws Exception {
        FragmentActivity activity = publishCourseScreen();
        GridView types = (GridView) activity.findViewById(R.id.publish_type_list);
        // The first publish type, once confirmed, opens the extended picker. Its friends page
        // already has selections, so confirming sends at once.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContactsExtendedPickerEntryFragment picker = picker(activity);
        picker.viewPager.setCurrentItem(1);
        PersonalContactsPickerFragment friends = (PersonalContactsPickerFragment) picker.fragments.get(1);
        waitFor(() -> friends.getView() != null && friends.hasSelectedItems());
        friends.getView().findViewById(R.id.contacts_picker_confirm).performClick();
        waitFor(() -> !picker.isAdded());
        assertEquals(activity.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localCourseIsPublishedToAWawatvChannel() throws Exception {
        FragmentActivity activity = publishCourseScreen();
        GridView channels = (GridView) activity.findViewById(R.id.publish_wawatv_type_list);
        // The second channel, "Songs", has no categories to choose from.
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        // The channel list is queried by a JSON parameter URL-encoded into the query string. The
        // wait ends when the course's name is listed exactly once.
        String channel = "http://api.example:8080/kukewebservice/wawatv/getWawaTVListNew?j="
                + java.net.URLEncoder.encode("{\"courseType\":2,\"nickName\":\"Ducks\"}", "UTF-8");
        waitFor(() -> post(channel, "").getIntValue("total") == 1);
    }

    @Test
    public void creationSpaceCourseIsCopiedToAWawatvChannelUnderATitleWithAnAmpersand() throws Exception {
        // Only MicroID and Title are set on the entry, which is passed under its class's simple
        // name.
        CSEntry entry = new CSEntry();
        entry.MicroID = "2";
        entry.Title = "Cats & Dogs";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishResourceActivity.class)
                .putExtra(CSEntry.class.getSimpleName(), entry);
        FragmentActivity activity = Robolectric.buildActivity(PublishResourceActivity.class, intent).setup().get();
        GridView channels = (GridView) activity.findViewById(R.id.publish_wawatv_type_list);
        // Both channels must have loaded before one is clicked.
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
        // The second channel, "Songs", has no categories: the course is copied under the title that the dialog offers.
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        waitFor(() -> activity.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // URLEncoder turns the ampersand into %26, so the title stays inside one query parameter.
        // The server must list exactly one course under it.
        String channel = "http://api.example:8080/kukewebservice/wawatv/getWawaTVListNew?j="
                + java.net.URLEncoder.encode("{\"courseType\":2,\"nickName\":\"Cats & Dogs\"}", "UTF-8");
        assertEquals(1, post(channel, "").getIntValue("total"));
    }

    /** Sends what the publish screen holds to the first school, into "Unit 2 Shapes" of its first syllabus book. */
    static void sendToTheSchoolsShapesSection(FragmentActivity activity) throws Exception {
        // Picks the first school and confirms, and idling brings up its syllabus books.
        GridView schools = (GridView) activity.findViewById(R.id.publish_school_list);
        schools.performItemClick(schools.getAdapter().getView(0, null, schools), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> books = (AdapterView<?>) activity.findViewById(R.id.syllabus_grid_view);
        // Two books must load. The first is picked, and its catalogue is found by tag once the
        // idle has run the transaction.
        waitFor(() -> books.getAdapter() != null && books.getAdapter().getCount() == 2);
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        CatalogListFragment catalogue = (CatalogListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CatalogListFragment.TAG);
        ExpandableListView units = (ExpandableListView) catalogue.getView().findViewById(R.id.contacts_list_view);
        // Two units must load. Group position 1 is the second unit, and the header's right button
        // sends to it.
        waitFor(() -> units.getExpandableListAdapter() != null && units.getExpandableListAdapter().getGroupCount() == 2);
        units.performItemClick(units.getExpandableListAdapter().getGroupView(1, false, null, units), 1, 1);
        catalogue.getView().findViewById(R.id.contacts_header_right_btn).performClick();
    }

    /** The school's course list of "Unit 2 Shapes" (which held one course), and the row of the title in it. */
    static int rowInTheShapesSection(FragmentActivity activity, String title) throws Exception {
        // Adds the course grid of school s1, catalogue k2, to the activity's root_content.
        CatalogCourseListFragment list = new CatalogCourseListFragment();
        Bundle args = new Bundle();
        args.putString(CatalogCourseListFragment.Constants.EXTRA_SCHOOL_ID, "s1");
        args.putString(CatalogCourseListFragment.Constants.EXTRA_CATALOG_ID, "k2");
        list.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, list).commit();
        shadowOf(Looper.getMainLooper()).idle();
        GridView courses = (GridView) list.getView().findViewById(R.id.catalog_course_grid_view);
        // Two courses are expected: the one already there and the one just sent. The index of the
        // title is returned, or an AssertionError is thrown when neither row holds it.
        waitFor(() -> courses.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (title.equals(text(courses, i, R.id.wawatv_title))) {
                return i;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void localCourseSentToASchoolsSyllabusSectionIsListedThereAndPlays() throws Exception {
        // Signs in as teacher1, replacing the member set before the test.
        logIn("teacher1");
        FragmentActivity activity = publishCourseScreen();
        sendToTheSchoolsShapesSection(activity);
        waitFor(() -> activity.getString(R.string.publish_course_ok).equals(ShadowToast.getTextOfLatestToast()));

        int row = rowInTheShapesSection(activity, "Ducks");
        GridView courses = (GridView) activity.findViewById(R.id.catalog_course_grid_view);
        courses.performItemClick(courses.getAdapter().getView(row, null, courses), row, 0);
        // Clicking the row starts PlaybackActivity for result, and its path extra points at the
        // uploaded course.
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // Reading page_index.xml under that path must return the content written before the
        // upload, so the course has passed through the server intact.
        try (InputStream in = new URL(play.getStringExtra("path") + "/page_index.xml").openStream()) {
            assertEquals("<pages/>", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void draftSentToASchoolsSyllabusSectionFromThePublishScreenIsListedThere() throws Exception {
        logIn("teacher1");
        FragmentActivity activity = publishScreen();
        sendToTheSchoolsShapesSection(activity);
        waitFor(() -> activity.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // rowInTheShapesSection throws when the draft's title is not listed, and that is the check
        // here.
        rowInTheShapesSection(activity, "Autumn leaves");
    }
}
