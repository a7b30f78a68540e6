/*
 * Receives the result of a draft's attachment upload and posts it to the space chosen on the
 * owning selector. Type 1 goes to the personal space and type 2 to the school space, titled with
 * the draft's title. The loading dialog that DraftUploadSelector opened is closed at the end on
 * each path.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.torvibex.app.wawaschool.slide.UploadCallback;

class DraftUploadCallback implements UploadCallback {
    private final DraftData draftData;
    final DraftUploadSelector owner;

    DraftUploadCallback(DraftUploadSelector owner, DraftData draftData) {
        this.owner = owner;
        this.draftData = draftData;
    }

    @Override
    public void onUploadResult(EditUtils.UploadCHWResult result) {
        if (result != null && owner.fragment != null && owner.fragment.getActivity() != null) {
            // For the personal space, the selected space name goes through Integer.valueOf, so on
            // this path it must be a numeric string.
            if (owner.spaceType == 1) {//上传到个人空间
                SlideUploadHelper.uploadPersonalSpace(owner.fragment.getActivity(),
                        draftData.title, result, Integer.valueOf(owner.fragment.getSpaceName()));
            } else if (owner.spaceType == 2) {//上传到校园空间
                UploadSchoolSpaceParam param = new UploadSchoolSpaceParam();
                String memberId = SlideUploadHelper.getMemberId(owner.fragment.getActivity());
                // Without a member id nothing is sent; the dialog is closed and the method returns
                // early.
                if (TextUtils.isEmpty(memberId)) {
                    owner.fragment.dismissLoadingDialog();
                    return;
                }
                param.MemberId = memberId;
                param.SchoolId = owner.fragment.getSpaceName();
                param.Type = 2;
                param.Title = draftData.title;
                // The uploaded attachment result is turned into the school-space document content
                // list.
                param.DocContentList = SlideUploadHelper.toDocContentList(result);
                SlideUploadHelper.uploadSchoolSpace(owner.fragment.getActivity(), param);
            }
        }
        owner.fragment.dismissLoadingDialog();
    }
}
