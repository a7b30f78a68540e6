/*
 * Builds and fires intents for the course player, the camera, image cropping and the gallery
 * picker, and opens several app screens. Course playback flows from playCourse through
 * playCourseResource and startPlayback into createShareIntent, which packs the bundle for
 * PlaybackActivity. Camera and crop results are written to files under FileUtils folders rather
 * than returned in the intent. Each picker uses a fixed request code that the caller's
 * onActivityResult must match.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.AssignmentActivity;
import com.torvibex.app.wawaschool.NoticeMainActivity;
import com.torvibex.app.wawaschool.createspace.ShellActivity;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.subscription.SubscriptionSchoolListActivity;
import com.torvibex.app.wawaschool.subscription.SubscriptionSearchSchoolListActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;

import java.io.File;

public class IntentHelper {
	public static Intent createPlaybackIntent(Context context, String url,
			String title, int type, String path, int screenType,
			int playbackType, SlideInPlaybackParam slideInPlaybackParam) {
		Intent intent = new Intent(context, PlaybackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("path", url);
		bundle.putString("file name", title);
		bundle.putInt("user_id", type);
		bundle.putString("online_cache", path);
		bundle.putInt("orientation", screenType);
		bundle.putInt("playback_type", playbackType);
		// Stored under the class's simple name, so the reader must use the same key.
		bundle.putParcelable(SlideInPlaybackParam.class.getSimpleName(),
				slideInPlaybackParam);
		intent.putExtras(bundle);
		return intent;
	}

	public static Intent createShareIntent(Context context, String url,
			String title, int type, String path, CourseShareData shareData,
			CollectParams params, int screenType, boolean slideshow) {
		Intent intent = new Intent(context, PlaybackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("path", url);
		bundle.putString("file name", title);
		bundle.putInt("user_id", type);
		bundle.putString("online_cache", path);
		bundle.putInt("orientation", screenType);
		bundle.putBoolean("is_show_slide", slideshow);
		// Share data and collect params are added only when present, so the receiver must allow
		// both keys to be missing.
		if (shareData != null) {
			bundle.putParcelable("course_share_data",
					shareData);
		}
		if (params != null) {
			bundle.putParcelable("course_collect_params",
					params);
		}
		intent.putExtras(bundle);
		return intent;
	}

	public static Intent createOnlinePlaybackIntent(Context context,
			String url, String title, String path, int screenType,
			int playbackType, SlideInPlaybackParam slideInPlaybackParam) {
		// Builds the same bundle as createPlaybackIntent, with the type fixed at 2.
		return createPlaybackIntent(context, url, title,
				2, path, screenType, playbackType,
				slideInPlaybackParam);
	}

	public static void pickImageFromGallery(Activity activity) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				(Uri) null);
		photoPickerIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		// The picked image comes back to this activity's onActivityResult with request code 2.
		activity.startActivityForResult(photoPickerIntent, 2);
	}

	public static void playCourse(Context context, CourseInfo course,
			int screenType) {
		// A null course or an empty resource URL returns without starting anything.
		if (course == null || TextUtils.isEmpty(course.getResourceurl())) {
			return;
		}
		String resourcePath = course.getResourceurl();
		if (TextUtils.isEmpty(resourcePath)) {
			return;
		}
		// Strip the ".zip" extension from the resource URL
		if (resourcePath.endsWith(".zip")) {
			// Cuts at the last dot, which is the dot of the suffix, so res/lesson.zip becomes
			// res/lesson.
			resourcePath = resourcePath.substring(0,
					resourcePath.lastIndexOf('.'));
		}
		CourseShareData data = null;
		CollectParams params = null;
		// Instant courses are played with no share data and no collect params.
		if (!course.isInstant()) {
			data = new CourseShareData();
			data.setTitle(course.getNickname());
			data.setAuthor(course.getCreatename());
			data.setThumbnail(course.getImgurl());
			data.setId(course.getId());
			data.setSharedResource(course.getSharedResource());
			params = course.getCollectParams();
		}
		playCourseResource(context, resourcePath, screenType, data, params,
				course);
	}

	public static void playCourseWithCallback(Context context,
			CourseInfo course, ItemInfo requestInfo) {
		// For a non-instant course the context is cast to Activity, so it must be one;
		// requestCourseInfo is called before playback starts with screen type 1.
		if (course != null && !course.isInstant() && context != null) {
			CourseActionHelper helper = new CourseActionHelper(
					(Activity) context);
			helper.requestCourseInfo(course.getId(), requestInfo);
		}
		playCourse(context, course, 1);
	}

	public static void playCourseResource(Context context,
			String resourcePath, int screenType, CourseShareData data,
			CollectParams params, CourseInfo info) {
		startPlayback(context, resourcePath, screenType, FileUtils.getOnlineCachePath(),
				data, params, info);
	}

	public static void startPlayback(Context context, String resourcePath,
			int screenType, String serverPath, CourseShareData data, CollectParams params, CourseInfo info) {
		// info must be non-null, because its nickname becomes the title and its own screen type
		// and slide flag fill the orientation and slideshow extras.
		Intent intent = createShareIntent(context, 
				resourcePath, info.getNickname(), screenType, serverPath, data, params,
				info.getScreenType(),
				info.isSlide());
		try {
			// An Activity starts the player for a result with request code 12; any other context
			// starts it plainly, and a missing activity only prints the stack trace.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent,
						12);
			} else {
				context.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void captureIcon(Fragment f) {
		String path = FileUtils.iconFolder;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is concatenated directly, so FileUtils.iconFolder must end with a separator for
		// icon.jpg to land inside it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(path + "icon.jpg")));
		f.startActivityForResult(intent, 1);
	}

	public static void cropIcon(Fragment f, Uri imageFileUri, int size) {
		String path = FileUtils.iconFolder;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageFileUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		// With return-data false, the cropper writes a size-by-size square, per aspectX and
		// aspectY of 1, to zoom_icon.jpg instead of returning a bitmap; the result arrives with
		// request code 3.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(path + "zoom_icon.jpg")));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		f.startActivityForResult(intent, 3);
	}

	public static void openCommentPage(Activity activity) {
		if (null != activity) {
			Intent intent = new Intent(activity, ShellActivity.class);
			intent.putExtra("Window",
					"comment");
			activity.startActivity(intent);
		}
	}

	public static void captureTempImage(Fragment f) {
		String path = FileUtils.tempImageFolder;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(path + "temp_image.jpg")));
		// Uses request code 1 like captureIcon, so a fragment that uses both must track which
		// capture it started.
		f.startActivityForResult(intent, 1);
	}

	public static void openAssignments(Activity activity) {
		activity.startActivity(new Intent(activity, AssignmentActivity.class));
	}

	public static void pickImageForFragment(Fragment f) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, (Uri) null);
		photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		// Same gallery pick as pickImageFromGallery, but the result goes to the fragment's
		// onActivityResult.
		f.startActivityForResult(photoPickerIntent, 2);
	}

	public static void openSchoolSubscriptionList(Activity activity) {
		activity.startActivity(new Intent(activity, SubscriptionSchoolListActivity.class));
	}
	
	public static void openNoticeMain(Activity activity) {
		activity.startActivity(new Intent(activity, NoticeMainActivity.class));
	}
	
	public static void openSubscriptionSearch(Activity activity) {
		if (null != activity) {
			activity.startActivity(new Intent(activity,
					SubscriptionSearchSchoolListActivity.class));
		}
	}

	public static void openCourseList(Activity activity) {
		if (null != activity) {
			Intent intent = new Intent(activity, ShellActivity.class);
			intent.putExtra("Window",
					"course");
			// The title extra is a string resource id, not text.
			intent.putExtra("Title", R.string.course_list);
			activity.startActivity(intent);
		}
	}
	
	public static void openAccount(Activity activity) {
		Intent intent = new Intent(activity, AccountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(AccountActivity.EXTRA_IS_LOGIN, false);
		intent.putExtras(bundle);
        // Adds FLAG_ACTIVITY_NEW_TASK and starts the account screen with EXTRA_IS_LOGIN false; a
        // missing activity is ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
