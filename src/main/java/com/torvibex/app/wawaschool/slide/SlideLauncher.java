/*
 * Static entry points that start the slide editor from a blank whiteboard, a camera photo, a
 * gallery image, a draft or a downloaded slide file, and that route camera and gallery results
 * back into the editor. Shared static fields carry state between calls: the start methods record
 * the source activity, the slide type (the caller's request code) and an optional upload
 * parameter, and handleActivityResult later needs these to recognise its own results. Each result
 * code is the slide type plus a fixed offset (100 for the editor, 123 for the camera, 114 for the
 * gallery), and launching the editor clears the shared state. Remote files go through
 * prepareDownload, which reuses a cached copy whose length matches the stored record and otherwise
 * starts a DownloadTask.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.db.DownloadChwDao;
import com.torvibex.app.wawaschool.draft.DraftActivity;
import com.torvibex.app.wawaschool.fragment.DraftFragment;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.DownloadChwDto;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.imageloader.Md5Util;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class SlideLauncher {

    /**
     * Holds the caller's request code from the most recent start call. handleActivityResult
     * subtracts it to find the offset, and it is reset to 0 when the editor is launched.
     */
    private static int slideType = 0;
    /**
     * Optional upload parameter that is forwarded to the editor or the draft screen. Only
     * showAttachmentDialogWithParam sets it. startAttachmentByType, its fragment variant and each
     * editor launch clear it.
     */
    private static Serializable uploadParam = null;
    /**
     * The path the camera was told to write to. handleActivityResult falls back to it when the
     * camera result gives no usable content URI.
     */
    private static String capturePath = null;
    /**
     * The activity whose results handleActivityResult will accept. Any other activity, or a null
     * value here, makes that method return false.
     */
    private static Activity sourceActivity = null;

    /**
     * Start the attachment action of the given type
     */
    public static void showAttachmentChooser(Activity activity, int requestCode, int attachmentType) {
        // A null fragment is passed, so results arrive in the activity.
        startAttachmentByType(activity, null, requestCode, attachmentType);
    }

    public static void showAttachmentChooserWithParam(Activity activity, int requestCode, Serializable param) {
        showAttachmentDialogWithParam(activity, null, requestCode, param);
    }

    /**
     * Display an alert dialog with all attachment type options
     */
    public static void showAttachmentDialog(Activity activity, Fragment fragment,
                                            int requestCode) {
        // These are recorded before the dialog shows so that a camera or gallery result started
        // from it can be matched in handleActivityResult.
        sourceActivity = activity;
        slideType = requestCode;
        new AlertDialog.Builder(activity).setItems(R.array.new_attachment_type,
                new AttachmentTypeClickListener(activity, fragment, requestCode)).create().show();
    }

    /**
     * Start attachment by type
     */
    public static void startAttachmentByType(Activity activity, Fragment fragment,
                                             int requestCode, int attachmentType) {
        sourceActivity = activity;
        slideType = requestCode;
        uploadParam = null;
        switch (attachmentType) {
            case 0:
                startSlideActivity(activity, fragment, "whiteboard", requestCode);
                break;
            case 1:
                launchCamera(activity, fragment, requestCode);
                break;
            case 2:
                pickImage(activity, fragment, requestCode);
                break;
            case 3:
                showDraftFragment(activity, fragment, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Display an alert dialog with all attachment type options
     */
    public static void showAttachmentDialogWithParam(Activity activity, Fragment fragment,
                                                     int requestCode, Serializable param) {
        sourceActivity = activity;
        slideType = requestCode;
        uploadParam = param;
        new AlertDialog.Builder(activity).setItems(R.array.new_attachment_type,
                new AttachmentTypeSerializableClickListener(activity, fragment, requestCode)).create().show();
    }

    /**
     * Start the slide editor activity with the specified 'srcFilePath'(optional)
     */
    public static void startSlideActivity(Activity activity, Fragment fragment,
                                          String srcFilePath, int requestCode) {
        // For example, request code 5 gives result code 105.
        int reqCode = requestCode + 100;
        Intent intent = new Intent();
        intent.setClass(activity, SlideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("root_path", StorageConstants.draftDir);
        if (!TextUtils.isEmpty(srcFilePath)) {
            bundle.putString("src_file_path", srcFilePath);
        }
        bundle.putBoolean("editable", true);
        bundle.putInt("slide_type", requestCode);
        // Carries the parameter stored by showAttachmentDialogWithParam into the editor. It is
        // still present when this method runs from a camera or gallery result.
        if (uploadParam != null) {
            bundle.putSerializable("upload_param", uploadParam);
        }
        // Request codes 8 and 10 add is_teacher set to false; other codes leave the key out.
        if (requestCode == 8 || requestCode == 10) {
            bundle.putBoolean("is_teacher", false);
        }
        intent.putExtras(bundle);
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }

        // Once this state is cleared, a later stray result no longer matches sourceActivity, so a
        // new chooser has to be opened before results are handled again.
        sourceActivity = null;
        slideType = 0;
        uploadParam = null;
    }

    /**
     * Unlike startSlideActivity, this uses the fixed result code 111 and takes the upload
     * parameter as an argument instead of from the static field. It still clears the shared state.
     */
    public static void startSlideActivityWithDetails(Activity activity, Fragment fragment,
                                                     String srcFilePath, String title, String content,
                                                     Serializable param, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SlideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("root_path", StorageConstants.draftDir);
        if (!TextUtils.isEmpty(srcFilePath)) {
            bundle.putString("src_file_path", srcFilePath);
        }
        bundle.putBoolean("editable", true);
        bundle.putInt("slide_type", requestCode);
        if (param != null) {
            bundle.putSerializable("upload_param", param);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("content", content);
        }
        if (requestCode == 8 || requestCode == 10) {
            bundle.putBoolean("is_teacher", false);
        }
        intent.putExtras(bundle);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 111);
        } else {
            activity.startActivityForResult(intent, 111);
        }

        sourceActivity = null;
        slideType = 0;
        uploadParam = null;
    }

    /**
     * Start the slide editor activity with the specified 'srcFilePath'(optional)
     */
    public static void startSlideForPath(Activity activity, String srcFilePath, int requestCode) {
        startSlideActivity(activity, null, srcFilePath, requestCode);
    }

    public static void startSlideWithDetails(Activity activity, String srcFilePath, String title,
                                             String content, Serializable param, int requestCode) {
        startSlideActivityWithDetails(activity, null, srcFilePath, title,
                content, param, requestCode);
    }

    static void launchCamera(Activity activity, Fragment fragment, int requestCode) {
        // For example, request code 5 gives 128, which handleActivityResult turns back into 123 by
        // subtracting slideType 5.
        int reqCode = requestCode + 123;
        // The current time in milliseconds names the photo, so each capture gets its own file
        // under the photo directory.
        String timeName = Long.toString(System.currentTimeMillis());
        capturePath = StorageConstants.photoDir + (timeName + ".jpg");
        File file = new File(capturePath);
        // A leftover file with the same name is removed. Otherwise a missing photo directory is
        // created so the camera app can write there.
        if (file != null && file.exists()) {
            file.delete();
        } else if (file != null && file.getParentFile() != null
                && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the image to capturePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    static void pickImage(Activity activity, Fragment fragment, int requestCode) {
        // For example, request code 5 gives 119, which is offset 114.
        int reqCode = requestCode + 114;
        Intent intent = new Intent();
        intent.setType("image/*");
        // Older platforms use GET_CONTENT with the image type. KitKat and later pick directly from
        // the external image store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * Adds DraftFragment into R.id.root_content of the fragment's activity, or of the given
     * activity when the fragment is null. The back stack entry lets Back remove it again.
     */
    static void showDraftFragment(Activity activity, Fragment fragment, int requestCode) {
        int reqCode = requestCode + 100;
        Bundle bundle = new Bundle();
        // draft_type carries the raw request code, without an offset.
        bundle.putInt("draft_type", requestCode);
        bundle.putSerializable("upload_param", uploadParam);
        // When no fragment is given, the activity must be a FragmentActivity, or this cast throws.
        FragmentActivity host = (fragment != null) ? fragment.getActivity() : (FragmentActivity) activity;
        FragmentTransaction ft = host
                .getSupportFragmentManager()
                .beginTransaction();
        Fragment draft = new DraftFragment();
        draft.setArguments(bundle);
        ft.add(R.id.root_content, draft, DraftFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    static String buildChwCachePath(String chwUrl) {
        // The MD5 string of the URL plus .chw under the download directory, so equal URLs always
        // map to the same cache file.
        String md5 = Md5Util.toHashString(chwUrl);
        return StorageConstants.downloadDir + (md5 + ".chw");
    }

    static void openSlideEditor(Activity activity, String path, ShareParams shareParams,
                                CollectParams collectParams, boolean editable) {
        // Nothing is launched for an activity that is already finishing.
        if (!activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(activity, SlideActivity.class);
            Bundle bundle = new Bundle();
            if (shareParams != null) {
                bundle.putSerializable("share_info", shareParams);
            }
            if (collectParams != null) {
                bundle.putParcelable("collect_params", collectParams);
            }
            bundle.putString("root_path", StorageConstants.draftDir);
            bundle.putString("src_file_path", path);
            bundle.putBoolean("editable", editable);

            intent.putExtras(bundle);
            // Result code 112 is fixed and does not depend on slideType.
            activity.startActivityForResult(intent, 112);
        }
    }

    public static void prepareDownload(DownloadRequest request) {
        // A null request does nothing at all, including no read-count report.
        if (request == null) {
            return;
        }
        // A cache hit opens the editor and answers the callback at once; only a miss starts a
        // download.
        if (!tryUseCachedFile(request)) {
            if (request.activity != null) {
                DownloadChwDao dao = new DownloadChwDao(request.activity);
                // The DAO's cache cleanup runs only on a cache miss, and only when an activity is
                // present.
                dao.removeNoUsedCache();
            }
            DownloadTask task = new DownloadTask(request.activity, request.resourceUrl, request.shareParams,
                    request.collectParams, request.editable, new CacheDownloadCallback(request));
            task.execute(new Void[0]);
        }
        // The report is sent on both a cache hit and a cache miss.
        if (request.reportReadCount) {
            reportReadCount(request);
        }
    }

    public static boolean handleActivityResult(Activity activity, Fragment fragment,
                                               int requestCode, int resultCode, Intent data) {
        Activity activityToLaunch = activity;
        // A caller that passes only a fragment is matched through the activity that fragment is
        // attached to.
        if ((activity == null) && (fragment != null)) {
            activityToLaunch = fragment.getActivity();
        }
        // Results for any activity other than the one that opened the chooser are left to the
        // caller.
        if ((sourceActivity == null) || (sourceActivity != activityToLaunch)) {
            return false;
        }
        // the offset from the slide type tells which action produced the result
        int reqCode = requestCode - slideType;
        // Camera result. The method returns true even when resultCode is not RESULT_OK, which
        // marks the result as handled.
        if (reqCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = null;
                String fullPath = null;
                // When the camera returns a content URI, the DATA column of its row gives the file
                // path, and that path is preferred over capturePath.
                if (data != null) {
                    Uri contentUri = data.getData();
                    if (contentUri != null) {
                        Cursor cursor = activityToLaunch.getContentResolver().query(contentUri, null, null, null, null);
                        if (cursor != null) {
                            int idx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                            cursor.moveToFirst();
                            filePath = cursor.getString(idx);
                            cursor.close();
                        }
                    }
                }
                if (filePath != null) {
                    fullPath = filePath;
                } else {
                    // Otherwise the file the camera was asked to write is used if it exists. If
                    // neither path is found, nothing is launched.
                    File file = new File(capturePath);
                    if (file.exists()) {
                        fullPath = capturePath;
                    }
                }

                if (fullPath != null) {
                    // The editor is started from the same fragment or activity that asked, with
                    // slideType as its request code. Either path also clears the shared state.
                    if (fragment != null) {
                        startSlideActivityFromFragment(fragment, fullPath, slideType);
                    } else {
                        startSlideForPath(activityToLaunch, fullPath, slideType);
                    }
                }
            }
            return true;
        } else if (reqCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    return true;
                }
                String pathStr = null;
                String uriStr = uri.toString();
                if (uriStr.startsWith("file://")) {
                    File file = new File(URI.create(uriStr));
                    if (!file.exists()) {
                        return true;
                    }
                    pathStr = file.getPath();
                } else if (uriStr.startsWith("content://")) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activityToLaunch.getContentResolver().query(uri, projection,
                            null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        pathStr = cursor.getString(cursor.getColumnIndex(projection[0]));
                        cursor.close();
                    }
                }
                if (pathStr != null) {
                    if (fragment != null) {
                        startSlideActivityFromFragment(fragment, pathStr, slideType);
                    } else {
                        startSlideForPath(activityToLaunch, pathStr, slideType);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a record size of 2048 and a file length of 2048 opens the editor and reports true.
     * A file length of 1024 deletes the file and returns false, so prepareDownload downloads it
     * again. A missing record or missing file also returns false.
     */
    private static boolean tryUseCachedFile(DownloadRequest download) {
        if (TextUtils.isEmpty(download.resourceUrl) || (download.activity == null)) {
            return false;
        }
        DownloadChwDao downloadChwDao = new DownloadChwDao(download.activity);
        // The record is looked up by the cache file path built from the normalized URL.
        DownloadChwDto recentChwDto = downloadChwDao.getDownloadChwDto(buildChwCachePath(FileUrlUtils.toFileUrl(download.resourceUrl)));
        if (recentChwDto != null) {
            String path = buildChwCachePath(FileUrlUtils.toFileUrl(download.resourceUrl));
            File cachedFile = new File(path);
            if (cachedFile.exists()) {
                if (cachedFile.length() == recentChwDto.getFileSize()) {
                    openSlideEditor(download.activity, path, download.shareParams, download.collectParams, download.editable);
                    if (download.callback != null) {
                        download.callback.onResult(true);
                    }
                    return true;
                }
                cachedFile.delete();
            }
        }
        return false;
    }

    /**
     * Draft screen for fragment callers. It opens DraftActivity with result code requestCode + 100
     * and does nothing if the fragment is detached.
     */
    private static void openDraftActivity(Fragment fragment, int requestCode) {
        if ((fragment != null) && (fragment.getActivity() != null)) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), DraftActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("draft_type", requestCode);
            bundle.putSerializable("upload_param", uploadParam);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, requestCode + 100);
        }
    }

    private static void reportReadCount(DownloadRequest download) {
        // The activity's application must be a MyApplication. The member id is sent only when user
        // info is present.
        UserInfo userInfo = ((MyApplication) download.activity.getApplication()).getUserInfo();
        Map<String, String> param = new HashMap<String, String>();
        if (userInfo != null) {
            param.put("MemberId", userInfo.getMemberId());
        }
        param.put("Type", String.valueOf(download.resourceType));
        param.put("Id", download.resourceId);
        Context context = download.activity.getApplicationContext();
        String url = "http://api.example/api/mobile/WorkSpace/IsRead/IsRead/SetRead";
        if (url != null) {
            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, param, new PlayCountListener(download, context));
            request.addHeader("Accept-Encoding", "*");
            request.start(download.activity);
        }
    }

    /**
     * Fragment-only variant of launchCamera with the same file naming and offset 123. It also sets
     * capturePath, which handleActivityResult falls back to.
     */
    private static void startCameraCapture(Fragment fragment, int requestCode) {
        int reqCode = requestCode + 123;
        // create destination path of camera image
        String timeName = Long.toString(System.currentTimeMillis());
        capturePath = StorageConstants.photoDir + (timeName + ".jpg");
        File file = new File(capturePath);
        if (file != null && file.exists()) {
            file.delete();
        } else if (file != null && file.getParentFile() != null
                && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // create capture intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Fragment-only variant of pickImage with offset 114; here the image type is set on both
     * intents.
     */
    private static void pickImageFromGallery(Fragment fragment, int requestCode) {
        int reqCode = requestCode + 114;
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void startAttachmentByTypeFromFragment(Fragment fragment,
                                                         int requestCode, int attachmentType) {
        // Does nothing for a missing or detached fragment, and leaves the shared state untouched
        // in that case.
        if ((fragment == null) || (fragment.getActivity() == null)) {
            return;
        }
        // The fragment's activity is recorded so that handleActivityResult, when called with that
        // fragment, matches it.
        sourceActivity = fragment.getActivity();
        slideType = requestCode;
        uploadParam = null;
        switch (attachmentType) {
            case 0:
                startSlideActivityFromFragment(fragment, "whiteboard", requestCode);
                break;
            case 1:
                startCameraCapture(fragment, requestCode);
                break;
            case 2:
                pickImageFromGallery(fragment, requestCode);
                break;
            case 3:
                // The draft choice opens DraftActivity here, whereas the activity variant adds a
                // DraftFragment in place.
                openDraftActivity(fragment, requestCode);
                break;

            default:
                break;
        }
    }

    /**
     * Fragment counterpart of startSlideActivity, with the same bundle and offset 100. It also
     * clears the shared state.
     */
    public static void startSlideActivityFromFragment(Fragment fragment, String srcFilePath,
                                                      int requestCode) {
        if ((fragment == null) || (fragment.getActivity() == null)) {
            return;
        }
        int reqCode = requestCode + 100;
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SlideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("root_path", StorageConstants.draftDir);
        if (!TextUtils.isEmpty(srcFilePath)) {
            bundle.putString("src_file_path", srcFilePath);
        }
        bundle.putBoolean("editable", true);
        bundle.putInt("slide_type", requestCode);
        if (uploadParam != null) {
            bundle.putSerializable("upload_param", uploadParam);
        }
        if (requestCode == 8 || requestCode == 10) {
            bundle.putBoolean("is_teacher", false);
        }
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, reqCode);

        sourceActivity = null;
        slideType = 0;
        uploadParam = null;
    }

}
