/*
 * Receives the result of a course data request and closes the fragment's loading dialog. It then
 * shows a share popup for the first CourseData in the result list, anchored at the fragment's root
 * view.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.SharePopupManager;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.SharePopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享一条微课
 *
 */

class CourseShareCallback implements ResultCallback {
    final LocalCourseFragment fragment;

    CourseShareCallback(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The loading dialog is closed first, so it also goes away when the result is empty or has
        // no usable course.
        fragment.dismissLoadingDialog();
        // The result is cast to a List and its first element to CourseData; a null first element
        // ends the callback without a popup.
        List list = (List) result;
        if (list != null && list.size() > 0) {
            CourseData courseData = (CourseData) list.get(0);
            if (courseData == null) {
                return;
            }
            // Four share targets are offered with ids 0 to 3 in this order, each with its own
            // label string and icon.
            List<SharePopupItem> shareMenuDatas = new ArrayList<SharePopupItem>();
            shareMenuDatas.add(new SharePopupItem(R.string.wechat_friends,
                    R.drawable.umeng_share_wechat_btn, 0));
            shareMenuDatas.add(new SharePopupItem(R.string.wxcircle,
                    R.drawable.umeng_share_wxcircle_btn, 1));
            shareMenuDatas.add(new SharePopupItem(R.string.qq_friends,
                    R.drawable.umeng_share_qq_btn, 2));
            shareMenuDatas.add(new SharePopupItem(R.string.qzone,
                    R.drawable.umeng_share_qzone_btn, 3));
            SharePopupManager popupManager = new SharePopupManager(fragment.getActivity());
            popupManager.setShareItems(shareMenuDatas);
            popupManager.show(fragment.getView(), courseData.getShareInfo(fragment.getActivity()));
        }
    }
}
