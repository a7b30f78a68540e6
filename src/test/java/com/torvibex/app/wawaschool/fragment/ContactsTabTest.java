/*
 * End-to-end UI tests of the contacts tab and the screens it opens, run under Robolectric against
 * a SchoolServer started before each test. logIn fills in the log-in screen and hands the intent
 * it starts to startRoot, which gives the app an OnlineService binder and builds RootActivity into
 * the root field. signIn instead puts a member on the shared MyApplication without any screen,
 * which is how tests switch to a second member such as the one receiving a request. fm(), openTab
 * and classesPage reach fragments on the main screen, while choose and chooseInDialog tap rows of
 * the latest popup menu or list dialog. Each test then follows one flow through searches,
 * requests, class creation, member details, QR codes and applications.
 */
package com.torvibex.app.wawaschool.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.ContactsApproveRequestsActivity;
import com.torvibex.app.wawaschool.ContactsMemberDetailsActivity;
import com.torvibex.app.wawaschool.ContactsNewFriendsActivity;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.ContactsSearchClassActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.QrcodeProcessActivity;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.createspace.ShellActivity;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.fragment.account.RoleBindFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The contacts tab and the screens it leads to, from the log-in on. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    /**
     * The application Robolectric runs with, which the activities built in these tests also use,
     * so signIn changes the user they load for.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Assigned only by startRoot; fm() and openTab need logIn or startRoot to run first.
     */
    private RootActivity root;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so the server is started ahead of any screen that loads data.
        SchoolServer.start();
    }

    /** Logs in through the launcher's log-in screen and starts the main screen it opens. */
    private void logIn(String userName) throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.login_user_name_edittext)).setText(userName);
        ((EditText) account.findViewById(R.id.login_password_edittext)).setText("123456");
        account.findViewById(R.id.login_btn).performClick();
        final ShadowActivity shadow = shadowOf(account);
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line then takes it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        startRoot(shadow.getNextStartedActivity());
    }

    private void startRoot(Intent intent) {
        Intent bind = new Intent(app, OnlineService.class);
        // Robolectric binds no real services, so the binder of a created OnlineService is
        // registered for that component, and a bindService call for it receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        // The intent may be the one the log-in started or, after signIn, a plain intent for
        // RootActivity.
        root = Robolectric.buildActivity(RootActivity.class, intent).setup().get();
        // Idling runs the tasks posted to the main thread during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentManager fm() {
        // Clicks only queue fragment commits, so pending ones are run before the manager is
        // returned and findFragmentByTag can see them.
        root.getSupportFragmentManager().executePendingTransactions();
        return root.getSupportFragmentManager();
    }

    private ContactsMainFragment openTab() {
        // Menu entry 1 is expected to commit ContactsMainFragment under its tag; the cast below
        // fails otherwise.
        root.onMenuSelect(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (ContactsMainFragment) fm().findFragmentByTag(ContactsMainFragment.TAG);
    }

    private GroupExpandListFragment classesPage(ContactsMainFragment tab) throws Exception {
        tab.getView().findViewById(R.id.contacts_tab_classes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragments list holds the classes page at index 1; the wait ends once its list
        // shows one group.
        final GroupExpandListFragment classes = (GroupExpandListFragment) tab.fragments.get(1);
        waitFor(() -> classes.getCurrListView().getExpandableListAdapter().getGroupCount() == 1);
        return classes;
    }

    /** Taps a row of the drop-down menu showing. */
    static void choose(int position) {
        // Only the most recently shown popup window is used, so the menu must be opened just
        // before calling this.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is either the ListView itself or a layout that holds one with id
        // popup_menu_list.
        ListView list = (ListView) (content instanceof ListView ? content : content.findViewById(R.id.popup_menu_list));
        // The row view passed to the click is built fresh with no convertView, and the id passed
        // is 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Taps the row of the list dialog showing that reads the text. */
    static void chooseInDialog(String text) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared to the text with equals, so a row matches only if its adapter
            // item is a String equal to it.
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // The missing text becomes the failure message.
        throw new AssertionError(text);
    }

    private void signIn(String memberId) {
        // Only the member id is set; no log-in request is made.
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        app.setUserInfo(user);
    }

    @Test
    public void tabOpensOnFriendsAndClasses() throws Exception {
        logIn("teacher1");
        ContactsMainFragment tab = openTab();
        final ListView friends = (ListView) tab.fragments.get(0).getView().findViewById(R.id.contacts_list_view);
        // Two rows are expected once the friends load.
        waitFor(() -> friends.getAdapter().getCount() == 2);
        // The friend is read from position 1.
        assertEquals("Wang Lei", PersonalContactsTest.text(friends.getAdapter().getView(1, null, friends),
                R.id.contacts_item_title));
        GroupExpandListFragment classes = classesPage(tab);
        // Tapping the classes tab also moves the pager to page 1.
        assertEquals(1, tab.pager.getCurrentItem());
        ExpandableListView list = classes.getCurrListView();
        // The first class is the first child of group 0.
        assertEquals("Grade 3 Class 2", GroupContactsTest.title(
                list.getExpandableListAdapter().getChildView(0, 0, true, null, list)));
    }

    @Test
    public void friendFoundByNameGetsARequest() throws Exception {
        logIn("teacher1");
        // Menu entry 0 opens the screen tagged WawaTongFragment.TAG, whose menu button is tapped
        // next.
        root.onMenuSelect(0);
        shadowOf(Looper.getMainLooper()).idle();
        fm().findFragmentByTag(WawaTongFragment.TAG).getView().findViewById(R.id.menu_btn).performClick();
        // Row 1 of that menu leads to the add-friend screen.
        choose(1);
        fm().findFragmentByTag(ContactsAddFriendFragment.TAG).getView()
                .findViewById(R.id.contacts_search_bar_layout).performClick();
        ContactsSearchFriendFragment search = (ContactsSearchFriendFragment) fm()
                .findFragmentByTag(ContactsSearchFriendFragment.TAG);
        // The keyword is typed in lower case, while the row and details are expected to show "Wang
        // Lei".
        search.keywordView.setText("wang lei");
        search.getView().findViewById(R.id.search_btn).performClick();
        final ListView found = (ListView) search.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Tapping the result starts ContactsMemberDetailsActivity from the main screen; its intent
        // is taken below.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        ContactsMemberDetailsActivity details = Robolectric.buildActivity(ContactsMemberDetailsActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        View person = details.getSupportFragmentManager().findFragmentByTag(PersonInfoFragment.TAG).getView();
        assertEquals("Wang Lei", PersonalContactsTest.text(person, R.id.friend_details_name));
        person.findViewById(R.id.contacts_add_friend_btn).performClick();
        // The request is sent asynchronously, so the test waits for the success toast.
        waitFor(() -> app.getString(R.string.friend_request_send_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // Switching the user to m1002 lets a freshly built requests screen load that member's new
        // friend requests.
        signIn("m1002");
        ContactsNewFriendsActivity requests = Robolectric.buildActivity(ContactsNewFriendsActivity.class).setup().get();
        final ListView list = (ListView) requests.findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The single request is expected to name its sender as "Teacher Li".
        assertEquals("Teacher Li", PersonalContactsTest.text(list.getAdapter().getView(0, null, list),
                R.id.contacts_request_item_title));
    }

    @Test
    public void classFoundByNameGetsAnApplicationToJoin() throws Exception {
        logIn("teacher2");
        // The add-class button opens a menu, and row 0 of it leads to the add-class screen.
        openTab().getView().findViewById(R.id.contacts_add_class_btn).performClick();
        choose(0);
        fm().findFragmentByTag(ContactsAddClassFragment.TAG).getView()
                .findViewById(R.id.contacts_search_bar_layout).performClick();
        ContactsSearchClassFragment search = (ContactsSearchClassFragment) fm()
                .findFragmentByTag(ContactsSearchClassFragment.TAG);
        search.keywordView.setText("Grade 3");
        search.getView().findViewById(R.id.search_btn).performClick();
        final ExpandableListView list = search.getCurrListView();
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1);
        // Child 0 of group 0 is the found class.
        View classRow = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Grade 3 Class 2", GroupContactsTest.title(classRow));
        TextView status = (TextView) classRow.findViewById(R.id.contacts_item_status);
        // A class the member has not joined shows the join_class text, and tapping it starts the
        // application screen.
        assertEquals(app.getString(R.string.join_class), status.getText().toString());
        status.performClick();

        QrcodeProcessActivity apply = Robolectric.buildActivity(QrcodeProcessActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        View process = apply.getSupportFragmentManager().findFragmentByTag(QrcodeProcessFragment.TAG).getView();
        ((EditText) process.findViewById(R.id.qrcode_class_verify_edittext)).setText("Music");
        process.findViewById(R.id.qrcode_add_btn).performClick();
        waitFor(() -> app.getString(R.string.apply_success).equals(ShadowToast.getTextOfLatestToast()));

        // The class's teacher finds the application among the requests to approve.
        signIn("m1001");
        // A new RootActivity replaces root, so later lookups go through the main screen of the
        // class's teacher.
        startRoot(new Intent(app, RootActivity.class));
        // Row 1 of the contacts menu opens the screen of requests to approve.
        openTab().getView().findViewById(R.id.contacts_menu_btn).performClick();
        choose(1);
        ContactsApproveRequestsActivity approve = Robolectric.buildActivity(ContactsApproveRequestsActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        final ListView requests = (ListView) approve.findViewById(R.id.contacts_list_view);
        // Two requests are expected, with the new application at position 1.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        assertEquals("Zhou Fang", PersonalContactsTest.text(requests.getAdapter().getView(1, null, requests),
                R.id.contacts_request_item_title));
    }

    @Test
    public void schoolFoundByNameAsksToApplyAsItsTeacher() throws Exception {
        signIn("m1001");
        // The search activity is built directly with no main screen behind it.
        ContactsSearchClassActivity activity = Robolectric.buildActivity(ContactsSearchClassActivity.class).setup().get();
        ContactsSearchClassFragment search = (ContactsSearchClassFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContactsSearchClassFragment.TAG);
        search.keywordView.setText("river");
        search.getView().findViewById(R.id.search_btn).performClick();
        final ExpandableListView list = search.getCurrListView();
        waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1);
        TextView status = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.contacts_item_status);
        // A school result shows the join_school text instead of join_class.
        assertEquals(app.getString(R.string.join_school), status.getText().toString());
        status.performClick();
        PersonalContactsTest.pressRight();
        waitFor(() -> app.getString(R.string.application_commit_success)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a choice of a group of the create-class screen. */
    private static void pick(ContactsCreateClassFragment create, int group, int position) {
        // Reads the fragment's expandable list field directly.
        ExpandableListView list = create.mExpandableListView;
        // The single child of each group is a GridView holding that group's choices.
        GridView grid = (GridView) list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        // The position serves as both the position and the id of the tap.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void createdClassShowsInTheClassList() throws Exception {
        logIn("teacher1");
        // The Window extra "createClass" and the SchoolId "s1" are expected to open the
        // create-class fragment in the shell's container.
        Intent intent = new Intent(app, ShellActivity.class).putExtra("Window", "createClass").putExtra("SchoolId", "s1");
        ShellActivity shell = Robolectric.buildActivity(ShellActivity.class, intent).setup().get();
        final ContactsCreateClassFragment create = (ContactsCreateClassFragment) shell.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The screen is ready once three groups of choices have loaded.
        waitFor(() -> create.mDatas.size() == 3);
        View createButton = create.getView().findViewById(R.id.contacts_header_right_btn);
        createButton.performClick();
        // Tapping create with nothing picked is refused with a toast starting with the
        // please_select text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.please_select)));

        pick(create, 0, 0);
        pick(create, 1, 1);
        // Position 1 of group 1 stores "Grade 5" as that group's selected name.
        assertEquals("Grade 5", create.mSelectNames[1]);
        // The last choice of the classes lets a name be typed.
        pick(create, 2, create.mDatas.get(2).size() - 1);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contacts_dialog_content_text)).setText("Class 9");
        // The typed "Class 9" is confirmed before the create button is tapped again.
        PersonalContactsTest.pressRight();
        createButton.performClick();
        waitFor(() -> app.getString(R.string.create_class_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // The classes page is reopened and is expected to now show two classes in group 0.
        ExpandableListView classes = classesPage(openTab()).getCurrListView();
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        assertEquals(2, adapter.getChildrenCount(0));
        // The new class comes second and is named from the picked grade and the typed class.
        assertEquals("Grade 5 Class 9", GroupContactsTest.title(adapter.getChildView(0, 1, true, null, classes)));
    }

    @Test
    public void memberDetailsOpenFromAClass() throws Exception {
        logIn("teacher1");
        ExpandableListView classes = classesPage(openTab()).getCurrListView();
        View classRow = classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes);
        // In an expanded list, flat position 0 is the group header and 1 is its first child, so
        // this taps the first class.
        classes.performItemClick(classRow, 1, 0);
        ClassContactsDetailsFragment members = (ClassContactsDetailsFragment) fm()
                .findFragmentByTag(ClassContactsDetailsFragment.TAG);
        final ListView list = (ListView) members.getView().findViewById(R.id.contacts_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // The member tap opens a list dialog, and its student_info row starts the details
        // activity.
        chooseInDialog(app.getString(R.string.student_info));

        Intent intent = shadowOf(root).getNextStartedActivity();
        // The class id c1 travels with the intent.
        assertEquals("c1", intent.getStringExtra("classId"));
        ContactsMemberDetailsActivity details = Robolectric.buildActivity(ContactsMemberDetailsActivity.class,
                intent).setup().get();
        final ListView persons = (ListView) details.findViewById(R.id.contacts_list_view);
        // The pupil, then the parent related to him.
        waitFor(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 2);
        assertEquals("Wang Lei", PersonalContactsTest.text(persons.getAdapter().getView(0, null, persons),
                R.id.contacts_search_item_title));
        assertEquals("Li Ming", PersonalContactsTest.text(persons.getAdapter().getView(1, null, persons),
                R.id.contacts_search_item_title));
    }

    @Test
    public void qrCodeDetailsShowTheMembersCode() throws Exception {
        signIn("m1001");
        // Type 1 with member m1002 and class c1 is expected to show the screen tagged
        // GroupMemberDetailsFragment.TAG.
        Intent intent = new Intent(app, ContactsMemberDetailsActivity.class).putExtra("type", 1)
                .putExtra("memberId", "m1002").putExtra("name", "Xiao Wang").putExtra("classId", "c1");
        ContactsMemberDetailsActivity details = Robolectric.buildActivity(ContactsMemberDetailsActivity.class,
                intent).setup().get();
        final GroupMemberDetailsFragment member = (GroupMemberDetailsFragment) details.getSupportFragmentManager()
                .findFragmentByTag(GroupMemberDetailsFragment.TAG);
        // The QR code button is tapped only after the member has loaded.
        waitFor(() -> member.member != null);
        details.findViewById(R.id.friend_details_qrcode).performClick();

        ContactsQrCodeDetailsActivity qrcode = Robolectric.buildActivity(ContactsQrCodeDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final ContactsQrCodeDetailsFragment shown = (ContactsQrCodeDetailsFragment) qrcode.getSupportFragmentManager()
                .findFragmentByTag(ContactsQrCodeDetailsFragment.TAG);
        // The code image is set asynchronously, so the test waits for a drawable.
        waitFor(() -> shown.qrcodeView.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) shown.qrcodeView.getDrawable()).getBitmap();
        // getPixels fills one int per pixel row by row, the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white before ZXing decodes the image.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded text carries the member id m1002 and type 2.
        assertEquals("id=m1002&type=2", new MultiFormatReader().decode(binary).getText());
    }

    @Test
    public void teacherScanningASchoolCodeStoresTheApplication() throws Exception {
        logIn("teacher1");
        openTab().getView().findViewById(R.id.contacts_menu_btn).performClick();
        // Row 0 of the contacts menu starts an activity for a result; that request is taken from
        // the main screen's shadow.
        choose(0);
        ShadowActivity.IntentForResult scan = shadowOf(root).getNextStartedActivityForResult();
        // The scan result is delivered by hand as RESULT_OK with a qrcode_string naming s2 and
        // type 1.
        shadowOf(root).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qrcode_string", "id=s2&type=1"));
        final View process = fm().findFragmentByTag(QrcodeProcessFragment.TAG).getView();
        // The test waits until the screen shows the scanned school's name.
        waitFor(() -> "River Middle School".equals(PersonalContactsTest.text(process, R.id.qrcode_name)));
        process.findViewById(R.id.qrcode_add_btn).performClick();
        waitFor(() -> app.getString(R.string.apply_success).equals(ShadowToast.getTextOfLatestToast()));

        // The member's roles now hold the application beside the role he had.
        fm().beginTransaction().add(R.id.root_content, new RoleBindFragment(), RoleBindFragment.TAG).commit();
        // fm() runs the queued add first, so the role fragment is found and has a view.
        final ListView roles = (ListView) fm().findFragmentByTag(RoleBindFragment.TAG).getView()
                .findViewById(R.id.userinfo_role_info_listview);
        // Two roles are expected: the application added beside the role the member had.
        waitFor(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2);
    }
}
