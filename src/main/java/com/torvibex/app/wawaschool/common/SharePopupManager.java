/*
 * Shows a bottom-anchored share popup for one piece of share data and routes the chosen row to a
 * share action. showWithExtras stores the data, builds a fresh popup and fills it with the item
 * list, creating the default five items only if none were set. A click goes through
 * ShareItemClickListener to shareTo, which looks up the item by row position and dispatches on its
 * share type.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharePopupManager {
    private List<SharePopupItem> shareItems;
    private ShareController shareHelper;
    /**
     * Package-private so the click listener can pass on the data from the latest show call.
     */
    ShareData shareData;
    private Map<String, Object> extras;
    SharePopupView sharePopup;

    private Activity activity;
    /**
     * One listener instance is reused across every popup this manager shows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

    public SharePopupManager(Activity activity) {
        this.activity = activity;
        shareHelper = new ShareController(activity);
    }

    // Share types: 0 WeChat friends, 1 WeChat timeline, 2 QQ friends, 3 QZone, 4 in-app chat
    private void initShareItems() {
        shareItems = new ArrayList<SharePopupItem>();
        shareItems.add(new SharePopupItem(R.string.wechat_friends, R.drawable.umeng_share_wechat_btn, 0));
        shareItems.add(new SharePopupItem(R.string.wxcircle, R.drawable.umeng_share_wxcircle_btn, 1));
        shareItems.add(new SharePopupItem(R.string.qq_friends, R.drawable.umeng_share_qq_btn, 2));
        shareItems.add(new SharePopupItem(R.string.qzone, R.drawable.umeng_share_qzone_btn, 3));
        shareItems.add(new SharePopupItem(R.string.wawachat, R.drawable.umeng_share_wawachat_btn, 4));
    }

    /**
     * Position indexes shareItems as the list stands at click time, so replacing the list while a
     * popup is open changes what a row maps to. Example: with the default items, position 1 gives
     * type 1 and goes to ShareController.share. Types outside 0 to 4 do nothing.
     */
    public void shareTo(int position, ShareData shareData) {
        if (shareItems == null || shareItems.size() == 0 || position >= shareItems.size()) {
            return;
        }
        SharePopupItem item = shareItems.get(position);
        if (item != null) {
            int platform = item.getShareType();
            switch (platform) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (shareData != null) {
                        shareHelper.share(item.getShareType(), shareData);
                    }
                    break;
                case 4:
                    // In-app chat: the contacts picker sends the shared resource, as in
                    // SharePopupHelper.
                    if (shareData != null) {
                        PublishResourceFragment.enterContactsPicker(activity, shareData.getResource());
                    }
                    break;
            }
        }
    }

    public void show(View targetView, ShareData shareData) {
        showWithExtras(targetView, shareData, null);
    }

    public void showWithExtras(View targetView, ShareData shareData, Map<String, Object> extras) {
        if (targetView == null) {
            return;
        }

        if (shareData == null) {
            return;
        }

        this.extras = extras;
        this.shareData = shareData;
        // Each call builds a new popup and overwrites the reference that the click listener
        // dismisses.
        sharePopup = new SharePopupView(activity);

        sharePopup.bindAdapter(true);

        // Items given earlier through setShareItems take precedence over the defaults.
        if (shareItems == null) {
            initShareItems();
        }

        sharePopup.setItems(shareItems);
        sharePopup.setOnItemClickListener(itemClickListener);
        sharePopup.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }

    public void setShareItems(List<SharePopupItem> shareItems) {
        this.shareItems = shareItems;
    }
}
