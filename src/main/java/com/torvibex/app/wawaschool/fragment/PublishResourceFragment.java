package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.umeng.socialize.media.UMImage;

/**
 * Publishes a resource: to the member's contacts and classes, or shares it to WeChat/QQ.
 */
public class PublishResourceFragment extends BaseFragment {

    public static final String TAG = PublishResourceFragment.class.getSimpleName();

    public interface Constants {
    }

    /** A publish target in the type list: its type, title string and icon drawable. */
    public static class TypeItem {
        public int type;
        public int title;
        public int icon;
    }

    /** Opens the contacts picker to send the resource to contacts or classes. */
    public static void enterContactsPicker(Context context, SharedResource resource) {
        if (context == null || resource == null) {
            return;
        }
        Intent intent = new Intent(context, ContactsPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putInt("mode", 0);
        bundle.putInt("groupType", 0);
        bundle.putString("confirmButtonText", context.getString(R.string.send));
        bundle.putParcelable("sharedResource", resource);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The upload type of a publish catalog, in the order of the publish type list (as
     * PublishCourseFragment maps its rows): 0 gives 2, 1 gives 1, 2 to 4 give 3 to 5, others -1.
     */
    public static int transType(int catalogCode) {
        switch (catalogCode) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return catalogCode + 1;
            default:
                return -1;
        }
    }

    public static void enterContactsPickerActivity(Activity activity, SharedResource resource) {
        enterContactsPicker(activity, resource);
    }

    /** Targets 0 to 3 share through the share SDK; any other target sends to contacts. */
    public static void shareTo(Activity activity, ShareController shareController, int target,
            ShareParams shareParams) {
        if (activity == null || shareParams == null) {
            return;
        }
        if (target >= 0 && target <= 3) {
            ShareData shareData = new ShareData();
            shareData.setTitle(shareParams.getTitle());
            shareData.setContent(!TextUtils.isEmpty(shareParams.getContent())
                    ? shareParams.getContent() : shareParams.getTitle());
            shareData.setTargetUrl(shareParams.getmUMVideoUrl());
            if (!TextUtils.isEmpty(shareParams.getmThumbnailUrl())) {
                shareData.setMedia(new UMImage(activity, FileUrlUtils.toFileUrl(shareParams.getmThumbnailUrl())));
            } else {
                shareData.setMedia(new UMImage(activity, R.drawable.ic_launcher));
            }
            shareController.share(target, shareData);
        } else {
            enterContactsPickerActivity(activity, shareParams.getmSharedResource());
        }
    }
}
