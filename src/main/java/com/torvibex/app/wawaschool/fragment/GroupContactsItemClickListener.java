/*
 * Handles a click in the selected member's action list by comparing the row's tag string with
 * localized resource strings. The teacher, student and parent info rows all open member details.
 * The everyday comment and home-school message rows build HomeworkUploadParams and launch the
 * homework screens. The remaining rows add the member as a friend or open a chat. Every action
 * works on the fragment's selectedMember.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.common.HomeworkLauncher;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Listener to handle the clicking for item of group contacts list.
 */
class GroupContactsItemClickListener implements AdapterView.OnItemClickListener {

    final GroupContactsListFragment fragment;

    GroupContactsItemClickListener(GroupContactsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag holds the row's text, so a tag that matches none of the strings below does
        // nothing.
        String tag = (String)view.getTag();

        if (fragment.getString(R.string.teacher_info).equals(tag)
                || fragment.getString(R.string.student_info).equals(tag)
                || fragment.getString(R.string.parent_info).equals(tag)){
            fragment.enterMemberDetails(fragment.selectedMember);
        }
        else if (fragment.getString(R.string.wawa_everyday_comment).equals(tag)){
            // Both launch branches need a selected member for its member id; if there is none,
            // nothing is launched.
            if (fragment.selectedMember != null){
                HomeworkTemplatesHelper.HomeworkUploadParams params =
                        new HomeworkTemplatesHelper.HomeworkUploadParams();
                params.mSchoolId = fragment.schoolId;
                params.mClassId = fragment.classId;
                params.mMemeberId = fragment.selectedMember.getMemberId();

                HomeworkLauncher.enterWawaComment(fragment.getActivity(), fragment, params);
            }
        }
        else if (fragment.getString(R.string.home_school_message).equals(tag)){
            if (fragment.selectedMember != null){
                HomeworkTemplatesHelper.HomeworkUploadParams params =
                        new HomeworkTemplatesHelper.HomeworkUploadParams();
                // The home-school message carries no class id, unlike the everyday comment branch
                // above.
                params.mSchoolId = fragment.schoolId;
                params.mMemeberId = fragment.selectedMember.getMemberId();

                HomeworkLauncher.enterHomeSchoolMessage(fragment.getActivity(), fragment, params);
            }
        }
        else if (fragment.getString(R.string.add_as_friend).equals(tag)){
            fragment.addFriend(fragment.selectedMember);
        }
        else if (fragment.getString(R.string.start_chat).equals(tag)){
            fragment.enterConversation(fragment.selectedMember);
        }
    }
}
