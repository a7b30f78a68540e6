/*
 * Drives the upload-target screen for a course entry. loadItems fills the fragment's space list,
 * and onFragmentResume may reveal the course checkbox. onFragmentShown then either uploads
 * straight to the chosen space or builds a course parameter and opens a syllabus list with it.
 * Both paths read the CSEntry stored under "Data" in the fragment arguments and take the school id
 * from the fragment's selected space name.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.SpaceItem;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class CourseUploadSelector extends UploadSpaceSelector {
    /**
     * Pops the top back-stack entry before adding SyllabusListFragment to root_content with the
     * parameter, its school id and mode 1. The new transaction is put on the back stack, so Back
     * removes the syllabus list.
     */
    private void openSyllabusList(CSUploadCommonTypeParam csUploadCourseParam) {
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        fm.popBackStack();
        Bundle args = new Bundle();
        args.putSerializable("params", csUploadCourseParam);
        args.putString("schoolId", csUploadCourseParam.getSchoolId());
        args.putInt("mode", 1);
        // This local shadows the fragment field, so from here on "fragment" means the new
        // SyllabusListFragment.
        Fragment fragment = new SyllabusListFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.root_content, fragment, SyllabusListFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void loadItems() {
        if (fragment == null) {
            return;
        }
        // Builds a new list on each call. Type 1 gives two fixed entries with the first
        // preselected, and type 2 gives one entry per school with the first preselected. Any other
        // type leaves the list empty, which onFragmentShown treats as nothing to upload.
        items = new ArrayList<>();
        if (spaceType == 1) {
            items.add(new SpaceItem(0, fragment.getString(R.string.cs_video), String.valueOf(1), true));
            items.add(new SpaceItem(0, fragment.getString(R.string.cs_photo), String.valueOf(2), false));
        } else if (spaceType == 2) {
            List<SchoolInfo> schoolInfoList = MyApplication.getSchoolList(fragment.getActivity());
            if (schoolInfoList != null && schoolInfoList.size() > 0) {
                for (int i = 0; i < schoolInfoList.size(); i++) {
                    items.add(new SpaceItem(0, schoolInfoList.get(i).getSchoolName(),
                            schoolInfoList.get(i).getSchoolId(), i == 0));
                }
            }
        }
        fragment.setSpaceList(items);
    }


    @Override
    public void onFragmentShown(boolean isFirstLoad) {
        super.onFragmentShown(isFirstLoad);
        // Needs loadItems to have produced a non-empty list. The first showing goes to
        // uploadCourse, and later showings upload to the space directly.
        if (fragment == null || items == null || items.size() == 0) {
            return;
        }

        if (!isFirstLoad) {//上传到空间
            uploadToSpace();
            return;
        } else {//上传到课程
            uploadCourse();
            return;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (fragment == null) {
            return;
        }
        final Bundle args = fragment.getArguments();
        final CSEntry data = (CSEntry) args.get("Data");
        if (data != null) {
            // The course option is offered only for school spaces and resource types other than 2
            if (spaceType == 2) {
                if (data.ResourceType != 2) {
                    fragment.getView().findViewById(R.id.course_check).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void uploadToSpace() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        final Bundle args = fragment.getArguments();
        final CSEntry data = (CSEntry) args.getSerializable("Data");
        if (data == null) {
            return;
        }
        // Only the space id and school id are set before the parameter goes to
        // SlideUploadHelper.uploadCommonType.
        CSUploadCommonTypeParam obj = new CSUploadCommonTypeParam();
        //SpaceId
        obj.AuditingSpaceId = data.Id;
        //SchoolId
        obj.SchoolId = fragment.getSpaceName();
        SlideUploadHelper.uploadCommonType(fragment, obj);
    }

    protected void uploadCourse() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        final Bundle args = fragment.getArguments();
        final CSEntry data = (CSEntry) args.getSerializable("Data");
        if (data == null) {
            return;
        }
        CSUploadCommonTypeParam obj = new CSUploadCommonTypeParam();
        //MicroId
        obj.MicroID = data.MicroID;
        //SpaceId
        obj.AuditingSpaceId = data.Id;
        //SchoolId
        obj.SchoolId = fragment.getSpaceName();
        // Unlike uploadToSpace, this also carries MicroID and the course flag and is not uploaded
        // here; it is passed on to the syllabus list.
        obj.setIsCourse(1);
        openSyllabusList(obj);
    }
}
