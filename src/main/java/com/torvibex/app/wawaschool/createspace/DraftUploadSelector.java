/*
 * Uploads a saved draft to a personal or school space. loadItems builds the target list. When the
 * fragment is shown with a non-empty list, the draft stored under "Data" is wrapped as a
 * SlideEditResult holding its chw file and thumbnail. A loading dialog is then shown, and the
 * attachment upload reports to DraftUploadCallback, which posts the result and closes the dialog.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.SpaceItem;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.slide.SlideAttachmentUploader;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.base.SlideEditResult;

import java.util.ArrayList;
import java.util.List;

public class DraftUploadSelector extends UploadSpaceSelector {


    @Override
    public void loadItems() {
        if (fragment == null) {
            return;
        }
        // Type 1 yields two fixed entries, and type 2 yields one entry per school; in both cases
        // the first is preselected. Other types give an empty list.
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
        // An empty list means there is no target, so no upload starts. Otherwise each showing
        // starts a new upload of the draft.
        if (fragment == null || items == null || items.size() == 0) {
            return;
        }
        //上传草稿
        final Bundle args = fragment.getArguments();
        DraftData draftData = (DraftData)args.getSerializable("Data");
        SlideEditResult result = new SlideEditResult();
        result.setmAttachmentFilePath(draftData.getChw());
        result.setmHeadImgPath(draftData.thumbnail);
        fragment.showLoadingDialog();
        SlideAttachmentUploader.uploadAttachment(fragment.getActivity(), result, new DraftUploadCallback(this, draftData));
    }
}
