/*
 * Adds two class-only actions to the group member list: the QR code button forwards to
 * enterQrCodeDetails through ClassQrCodeClickListener, and the assign-homework button is shown and
 * given an AssignHomeworkClickListener. Rows come from a ClassContactsListHelper built in
 * createListHelper. assignHomework reads those rows back to collect the pupil ids, so only members
 * loaded when it runs are included.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeber;
import com.torvibex.app.wawaschool.slide.SlideLauncher;

import java.util.List;

/** The members of a class; its pupils can be given homework, and its QR code shown. */
public class ClassContactsDetailsFragment extends GroupContactsListFragment {
    public static final String TAG = ClassContactsDetailsFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.friend_details_qrcode).setOnClickListener(new ClassQrCodeClickListener(this));
        View assign = findViewById(R.id.contacts_assign_homework);
        assign.setVisibility(View.VISIBLE);
        assign.setOnClickListener(new AssignHomeworkClickListener(this));
    }

    @Override
    ContactsMemberListHelper createListHelper(AdapterView listView) {
        // Rows use the item layout with an indicator, and this fragment is passed twice: as the
        // fragment and as the helper's second argument.
        return new ClassContactsListHelper(this, this, getActivity(), listView,
                R.layout.contacts_list_item_with_indicator);
    }

    /** The member ids of the pupils (role 1) shown, comma-separated; empty when there are none. */
    String getStudentIds() {
        StringBuilder ids = new StringBuilder();
        // Only the rows the current helper holds are read. A null list gives an empty string, just
        // like a class with no pupils.
        List members = getCurrAdapterViewHelper().getData();
        if (members != null) {
            for (Object item : members) {
                ClassContactsMemeber member = (ClassContactsMemeber) item;
                // For example, members with roles 1, 2 and 1 and ids 7, 8 and 9 give "7,9".
                if (member.getRole() == 1) {
                    // A comma goes before every id except the first, so the result has no trailing
                    // separator.
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(member.getMemberId());
                }
            }
        }
        return ids.toString();
    }

    /** Opens the homework editor for the class's pupils. */
    void assignHomework() {
        HomeworkTemplatesHelper.HomeworkUploadParams params = new HomeworkTemplatesHelper.HomeworkUploadParams();
        // schoolId and classId are not declared here; they come from the parent fragment.
        params.mSchoolId = schoolId;
        params.mClassId = classId;
        // An empty string is passed through unchanged when no pupils are loaded.
        params.mStudentIds = getStudentIds();
        SlideLauncher.showAttachmentDialogWithParam(getActivity(), this, EditUtils.TYPE_HOMEWORK, params);
    }
}
