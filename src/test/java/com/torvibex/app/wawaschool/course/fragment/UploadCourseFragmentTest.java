/*
 * Loads the upload form of UploadCourseFragment against the SchoolServer test server and checks
 * its spinners. The test sets a signed-in user with two schools, passes a course path and duration
 * as arguments, and hosts the fragment through CourseListsTest.host. The config lists load
 * asynchronously, so the test polls until the grade spinner has an adapter and only then asserts.
 * A grade selection is then fired by hand, which should update the fragment's gradeId, subjectId
 * and subject list.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Uploading a course: the form loads the course service's config lists; a grade choice narrows the subjects. */
@RunWith(RobolectricTestRunner.class)
public class UploadCourseFragmentTest {

    /**
     * Spinner items are CourseConfigInfo objects, so an entry's stored value is read from the
     * adapter rather than from the displayed view.
     */
    private static String value(Spinner spinner, int position) {
        return ((CourseConfigInfo) spinner.getAdapter().getItem(position)).getConfigValue();
    }

    @Test
    public void formLoadsConfigListsAndGradeNarrowsSubjects() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        // The ids and names are each split on ";" into two schools, so the school spinner holds
        // two entries and the first id, "s1", becomes the fragment's schoolId.
        user.setSchoolIds("s1;s2");
        user.setSchoolNames("First school;Second school");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        UploadCourseFragment fragment = new UploadCourseFragment();
        Bundle args = new Bundle();
        // The course name field is expected to show "Fractions", the last segment of this path.
        args.putString("mPath", "/sdcard/courses/Fractions");
        args.putLong("mDuration", 60000);
        fragment.setArguments(args);
        CourseListsTest.host(fragment);
        final Spinner grades = (Spinner) fragment.getView().findViewById(R.id.grade_spinner);
        // A non-null grade adapter is the signal that the config request has answered; the other
        // spinners are asserted only after it.
        waitFor(() -> grades.getAdapter() != null);

        assertEquals("Fractions", ((EditText) fragment.getView().findViewById(R.id.course_name_edit)).getText().toString());
        Spinner schools = (Spinner) fragment.getView().findViewById(R.id.school_spinner);
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("s1", fragment.schoolId);
        assertEquals(2, grades.getAdapter().getCount());
        Spinner subjects = (Spinner) fragment.getView().findViewById(R.id.subject_spinner);
        assertEquals(2, subjects.getAdapter().getCount());
        assertEquals("Maths", value(subjects, 1));
        assertEquals(1, ((Spinner) fragment.getView().findViewById(R.id.course_version_spinner)).getAdapter().getCount());
        assertEquals(1, ((Spinner) fragment.getView().findViewById(R.id.course_type_spinner)).getAdapter().getCount());

        // The listener is called directly with position 1 and id 1, so the narrowing runs at once.
        // It moves gradeId to 2 and leaves a single English subject with id 23.
        grades.getOnItemSelectedListener().onItemSelected(grades, null, 1, 1);
        assertEquals(2, fragment.gradeId);
        assertEquals(1, subjects.getAdapter().getCount());
        assertEquals("English", value(subjects, 0));
        assertEquals(23, fragment.subjectId);
    }
}
