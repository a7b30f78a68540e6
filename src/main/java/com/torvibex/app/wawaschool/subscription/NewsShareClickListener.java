/*
 * Opens a share popup for a news item. The NewsClass comes from the clicked view's tag and is kept
 * in the helper's mSelectData, where SharePopupItemClickListener reads it once a target is chosen.
 * The popup is anchored at the bottom of the pull_to_refresh view in the helper's static context.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.Gravity;
import android.view.View;

import com.torvibex.app.wawaschool.pojo.NewsClass;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.SharePopupView;

class NewsShareClickListener implements View.OnClickListener {
    final SubsNewsListHelper helper;
    NewsShareClickListener(SubsNewsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a NewsClass, and it must be stored before the popup opens so the
        // item handler sees it.
        helper.mSelectData = (NewsClass) view.getTag();
        // A new popup is built on each click and kept on the helper so the item handler can
        // dismiss it.
        helper.sharePopupView = new SharePopupView(SubsNewsListHelper.mContext);
        helper.sharePopupView.bindAdapter(false);
        helper.sharePopupView.setOnItemClickListener(new SharePopupItemClickListener(this));
        helper.sharePopupView.showAtLocation((View) SubsNewsListHelper.mContext.findViewById(R.id.pull_to_refresh),
                Gravity.BOTTOM, 0, 0);
    }
}
