/*
 * Checks the role binding screen and its add screens for a logged-in member against a local school
 * server. setUp puts the account layout in a bare activity, saves member m1001 with roles "0",
 * adds RoleBindFragment and waits until it has loaded one role and one relation. Tests read those
 * lists, approve a relation, swap in a child member, add a parent by account and add a student
 * role. Choices in single-choice dialogs go through choose, and each server round trip is waited
 * out with AccountScreensTest.await. Add screens are found by tag after their button is clicked
 * and must be gone from the fragment manager once saved.
 */
package com.torvibex.app.wawaschool.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/** The roles and parent relations of the logged-in member, and adding a role. */
@RunWith(RobolectricTestRunner.class)
public class RoleScreensTest {
    private FragmentActivity activity;
    private RoleBindFragment bind;

    @Before
    public void setUp() throws Exception {
        SchoolServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // activity_account supplies the root_content container the fragment is added to.
        activity.setContentView(R.layout.activity_account);
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        // For m1001 with roles "0" the server answers with exactly one role and one relation,
        // which setUp waits for.
        user.setRoles("0");
        ((MyApplication) activity.getApplication()).saveUserInfo(user);
        bind = new RoleBindFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.root_content, bind, RoleBindFragment.TAG).commit();
        // Both lists fill from the server's answers; waiting on both sizes keeps tests from
        // reading a half-loaded screen.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return bind.roleInfoList.size() == 1 && bind.relationInfoList.size() == 1;
            }
        });
    }

    /** Checks row i of the open choice dialog and confirms it. */
    private static void choose(int i) {
        // Idles first so the dialog opened by the previous click is shown and counts as the latest
        // one; setItemChecked sets the choice as a tap would, and the confirm button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.single_choice_list)).setItemChecked(i, true);
        dialog.findViewById(R.id.single_choice_confirm).performClick();
    }

    @Test
    public void rolesAndRelationsLoadAndAParentIsApproved() throws Exception {
        assertEquals("a1", bind.roleInfoList.get(0).getId());
        assertEquals(0, bind.relationInfoList.get(0).getState());
        // checkBindState(0, 1) must move relation 0 from state 0 to 1, and the list changes only
        // after the server answers.
        bind.checkBindState(0, 1);
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return bind.relationInfoList.get(0).getState() == 1;
            }
        });
    }

    @Test
    public void theChildSeesItsParentWithoutTheApprovalButtons() throws Exception {
        // Saving m1002 with roles "1" replaces the stored user, so the new fragment loads the
        // child's side of the relation.
        UserInfo child = new UserInfo();
        child.setMemberId("m1002");
        child.setRoles("1");
        ((MyApplication) activity.getApplication()).saveUserInfo(child);
        final RoleBindFragment childBind = new RoleBindFragment();
        // replace removes bind; the new fragment has no tag and is reached only through childBind.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.root_content, childBind).commit();
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return childBind.relationInfoList.size() == 1;
            }
        });
        ListView list = childBind.parentInfoListView;
        // Builds row 0 straight from the adapter, needing no layout pass: the child sees the state
        // text but not the approval controls.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.parent_info_check_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.parent_info_state_txt).getVisibility());
    }

    @Test
    public void aParentIsAddedByAccountAndStored() throws Exception {
        // The add button sits in the fragment's view inside the activity, so the activity's
        // findViewById reaches it.
        activity.findViewById(R.id.userinfo_add_parent_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RelationAddFragment add = (RelationAddFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RelationAddFragment.TAG);
        ((EditText) add.getView().findViewById(R.id.parent_name_edittext)).setText("Zhao Min");
        ((EditText) add.getView().findViewById(R.id.parent_account_edittext)).setText("nobody");
        add.getView().findViewById(R.id.toolbar_top_commit_btn).performClick();
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // An account the server does not know is refused with its message, and the add screen
        // stays open for another try.
        assertEquals("The user does not exist", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isAdded());

        ((EditText) add.getView().findViewById(R.id.parent_account_edittext)).setText("parent1");
        // A known account succeeds, which removes the add screen.
        add.getView().findViewById(R.id.toolbar_top_commit_btn).performClick();
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return !add.isAdded();
            }
        });
        // The parent now sees the relation waiting for approval.
        com.alibaba.fastjson.JSONArray relations = ProfileTest.post(
                "http://api.example/api/mobile/Setting/Relation/Relation/Search", "{\"MemberId\":\"m3001\"}")
                .getJSONObject("Model").getJSONArray("RelationList");
        // Searching member m3001's relations finds the new one with m1001 as the child, the
        // entered name and state 0, so parent1 is that member's account.
        assertEquals(1, relations.size());
        assertEquals("m1001", relations.getJSONObject(0).getString("ChildId"));
        assertEquals("Zhao Min", relations.getJSONObject(0).getString("ParentRealName"));
        assertEquals(0, relations.getJSONObject(0).getIntValue("State"));
    }

    @Test
    public void aStudentRoleNeedsGradeAndClassBeforeItIsSaved() throws Exception {
        activity.findViewById(R.id.userinfo_add_role_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RoleAddFragment add = (RoleAddFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RoleAddFragment.TAG);
        // The school list loads from the server; it must hold two schools before the role dialog
        // is used.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.schoolItemDataList.size() == 2;
            }
        });
        add.getView().findViewById(R.id.role_add_role_txt).performClick();
        // Choice 1 of the role dialog sets roleType 1, the type that needs a grade and class.
        choose(1);
        assertEquals(1, add.roleType);
        add.getView().findViewById(R.id.role_add_school_txt).performClick();
        choose(0);
        // With a school but no class the commit shows pls_select_class and saves nothing.
        add.getView().findViewById(R.id.toolbar_top_commit_btn).performClick();
        assertEquals(activity.getString(R.string.pls_select_class), ShadowToast.getTextOfLatestToast());

        add.getView().findViewById(R.id.role_add_grade_txt).performClick();
        // The grade and class dialogs exist only after their lists load, so the test waits for
        // each before choosing.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.gradeListDialog != null;
            }
        });
        choose(0);
        add.getView().findViewById(R.id.role_add_class_txt).performClick();
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.classListDialog != null;
            }
        });
        choose(1);
        // Class choice 1 is the class with id c2.
        assertEquals("c2", add.classItemData.getId());
        add.getView().findViewById(R.id.toolbar_top_commit_btn).performClick();
        // Saving removes the add screen; bind must still be attached, showing the flow returned to
        // it.
        AccountScreensTest.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag(RoleAddFragment.TAG) == null;
            }
        });
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RoleAddFragment.TAG));
        assertTrue(bind.isAdded());
    }
}
