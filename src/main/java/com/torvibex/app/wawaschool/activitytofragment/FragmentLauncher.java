/*
 * Static helpers that open full screens as fragments on top of the given activity's root_content
 * container. Each call builds a new fragment, adds it with a tag, records the transaction on the
 * back stack and commits. Back or popBackStack then removes it and reveals the screen beneath,
 * which stays in place because add does not replace it. Calling a helper twice stacks two
 * instances under the same tag.
 */
package com.torvibex.app.wawaschool.activitytofragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.fragment.ContactsCreateClassFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CommentMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CourseMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.NoticeMainFragment;
import com.torvibex.app.wawaschool.subscription.SubscriptionSchoolListFragment;
import com.galtalin.apps.weike.wawaweike.R;

public class FragmentLauncher {
    public static void showAssignment(FragmentActivity activity) {
        AssignmentActivityToFragment fragment = new AssignmentActivityToFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A literal tag, since AssignmentActivityToFragment has no TAG constant; any
        // findFragmentByTag lookup for this screen must use the same string.
        ft.add(R.id.root_content, fragment, "AssignmentActivityToFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void showCreateClass(FragmentActivity activity, String schoolId) {
        ContactsCreateClassFragment fragment = new ContactsCreateClassFragment();
        Bundle args = new Bundle();
        // The new fragment gets the id under this Bundle key; a null schoolId is stored as a null
        // entry.
        args.putString("SchoolId", schoolId);
        fragment.setArguments(args);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.root_content, fragment, ContactsCreateClassFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void showComments(FragmentActivity activity) {
        CommentMainFragment fragment = new CommentMainFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.root_content, fragment, CommentMainFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void showCourses(FragmentActivity activity) {
        // The only helper that checks for a null activity; here a null activity does nothing
        // instead of throwing.
        if(activity != null) {
            CourseMainFragment fragment = new CourseMainFragment();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.root_content, fragment, CourseMainFragment.TAG);
            ft.addToBackStack(null);
            ft.commit();
        }

    }

    public static void showSubscriptionSchools(FragmentActivity activity) {
        SubscriptionSchoolListFragment fragment = new SubscriptionSchoolListFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.root_content, fragment, SubscriptionSchoolListFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void showNotices(FragmentActivity activity) {
        NoticeMainFragment fragment = new NoticeMainFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.root_content, fragment, NoticeMainFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
        // Besides opening the notices screen, this helper clears a pending push notification
        // through PushMessageHelper after the commit is scheduled.
        PushMessageHelper.cancelNotification(activity, 2);
    }
}
