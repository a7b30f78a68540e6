/*
 * Runs the QR scan flow from the scan list under Robolectric, with a local school server started
 * for each test. Tapping the list's first row starts the zxing CaptureActivity for result, and the
 * test answers with a scanned string in the qrcode_string extra. The process fragment that opens
 * in response is then looked up by tag. signIn stores member m1001 with a chosen email first,
 * because whether an email is present changes what the apply button does. Server-backed steps are
 * waited out with waitFor, while dialogs and popups are checked right after the click.
 */
package com.torvibex.app.wawaschool.fragment.account;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.google.zxing.client.android.CaptureActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    @Before
    public void openScanList() throws Exception {
        SchoolServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // activity_common is used for its root_content container, which receives the list
        // fragment.
        activity.setContentView(R.layout.activity_common);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.root_content, new QrcodeListFragment(), QrcodeListFragment.TAG).commit();
        // Runs the commit now so the list view exists before scan looks it up.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Replaces any stored user; an empty email makes the apply button ask for one instead of
     * sending a request.
     */
    private void signIn(String email) {
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        user.setRealName("Li Ming");
        user.setEmail(email);
        app.saveUserInfo(user);
    }

    /** Taps a row of the scan list and has the scanner read the text. */
    private QrcodeProcessFragment scan(String text) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ListView list = (ListView) fm.findFragmentByTag(QrcodeListFragment.TAG).getView()
                .findViewById(R.id.qrcode_listview);
        // Clicks position 0 straight on the list, skipping touch handling; that row opens the
        // scanner.
        list.performItemClick(null, 0, 0);
        // Takes the started intent off Robolectric's queue, so each scan sees only its own
        // request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // qrcode_string is the extra the list reads the scanned text from.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("qrcode_string", text));
        // The result opens the process fragment through a transaction; executing it now lets the
        // lookup by tag succeed.
        fm.executePendingTransactions();
        return (QrcodeProcessFragment) fm.findFragmentByTag(QrcodeProcessFragment.TAG);
    }

    /** Signs in and scans the code of class c1; the screen once it shows the class. */
    private QrcodeProcessFragment scanClassCode() throws Exception {
        signIn("li@school.example");
        // id c1 with type 0 is the class code the server knows.
        QrcodeProcessFragment process = scan("id=c1&type=0");
        final TextView name = (TextView) process.getView().findViewById(R.id.qrcode_name);
        // Waits for the class name to arrive from the server, so the buttons are used only once
        // the class is loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Grade 3 Class 2".equals(name.getText().toString());
            }
        });
        return process;
    }

    @Test
    public void scannedClassCodeSendsAJoinRequest() throws Exception {
        QrcodeProcessFragment process = scanClassCode();
        ((EditText) process.getView().findViewById(R.id.qrcode_class_verify_edittext)).setText("Maths");
        process.getView().findViewById(R.id.qrcode_add_btn).performClick();
        // The success toast is the only visible sign that the join request went through.
        final String applied = app.getString(R.string.apply_success);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return applied.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void unknownCodeShowsTheServerError() throws Exception {
        signIn("li@school.example");
        // An id the server does not know; any toast passes, and the exact server message is not
        // checked.
        scan("id=nobody&type=2");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void memberWithoutEmailIsAskedForItInsteadOfApplying() throws Exception {
        // With an empty email the dialog is checked straight after the click, since it is shown
        // before any request.
        signIn("");
        QrcodeProcessFragment process = scan("id=c1&type=0");
        ((EditText) process.getView().findViewById(R.id.qrcode_class_verify_edittext)).setText("Maths");
        process.getView().findViewById(R.id.qrcode_add_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContactsMessageDialog);
    }

    /** A code of a kind the app does not know opens the screen titled for joining a class. */
    @Test
    public void codeOfAnUnknownKindOpensTheJoinClassScreen() throws Exception {
        signIn("li@school.example");
        // Type 7 is none of the kinds the screen handles, and the toolbar title must fall back to
        // joining a class.
        QrcodeProcessFragment process = scan("id=c1&type=7");
        ToolbarTopView top = (ToolbarTopView) process.getView().findViewById(R.id.toolbartopview);
        assertEquals("Join a class", top.getTitleView().getText().toString());
    }

    /** A parent who picks a relation, switches to teacher and back to parent is asked for the relation again. */
    @Test
    public void parentChosenAgainIsAskedForTheRelationAgain() throws Exception {
        QrcodeProcessFragment process = scanClassCode();
        RadioButton parent = (RadioButton) process.getView().findViewById(R.id.qrcode_radio_btn_parent);
        // Choosing parent and confirming the relation popup records a relation; switching to
        // teacher and back must drop it, so the add click shows the pls_select_relation toast.
        parent.performClick();
        process.getView().findViewById(R.id.qrcode_class_verify_extra).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.relation_confirm_btn).performClick();
        process.getView().findViewById(R.id.qrcode_radio_btn_teacher).performClick();
        parent.performClick();
        ((EditText) process.getView().findViewById(R.id.qrcode_class_verify_edittext)).setText("Tom");
        process.getView().findViewById(R.id.qrcode_add_btn).performClick();
        assertEquals(app.getString(R.string.pls_select_relation), ShadowToast.getTextOfLatestToast());
    }
}
