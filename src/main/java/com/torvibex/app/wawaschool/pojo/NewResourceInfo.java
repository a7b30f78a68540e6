/*
 * Carries one resource between server replies, Android screens and the share and collect services.
 * It can be parcelled or turned into a playable CourseInfo, into CollectParams and into share data
 * whose shape depends on whether ResourceType marks a course. Id, Title, Thumbnail, ResourceUrl
 * and ShareAddress feed the conversions; of these, only the parcel carries CreatedTime. Nothing is
 * cached, so each call builds a new object.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

/**
 * A resource of the member's space, or one page of a split document. ResourceType 16 and 19 are
 * micro courses, 18 a document; CreatedTime is "yyyy-MM-dd HH:mm:ss".
 */
public class NewResourceInfo implements Parcelable, ShareInterface {
	/**
	 * Android looks up this static CREATOR to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<NewResourceInfo> CREATOR = new NewResourceInfoCreator();

	private String Id, Title, ResourceUrl, Thumbnail, ShareAddress, CreatedTime;
	private int ResourceType;

	public NewResourceInfo() {
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them, six strings and then the
	 * int; reordering only one side scrambles the values.
	 */
	NewResourceInfo(Parcel source) {
		Id = source.readString();
		Title = source.readString();
		ResourceUrl = source.readString();
		Thumbnail = source.readString();
		ShareAddress = source.readString();
		CreatedTime = source.readString();
		ResourceType = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(Title);
		dest.writeString(ResourceUrl);
		dest.writeString(Thumbnail);
		dest.writeString(ShareAddress);
		dest.writeString(CreatedTime);
		dest.writeInt(ResourceType);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		ResourceUrl = resourceUrl;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	private boolean isCourse() {
		// Types 16 and 19 take the stream branch in getSharedResource; 18 and every other type
		// take the file branch.
		return ResourceType == 16 || ResourceType == 19;
	}

	/**
	 * The course to play, for a numeric Id; null otherwise.
	 */
	public CourseInfo getCourseInfo() {
		// Example: Id 123 gives a course with id 123, while 12a or an empty Id gives null; a
		// digits-only Id beyond int range still makes Integer.valueOf throw.
		if (TextUtils.isEmpty(Id) || !TextUtils.isDigitsOnly(Id)) {
			return null;
		}
		CourseInfo info = new CourseInfo();
		info.setId(Integer.valueOf(Id));
		info.setNickname(Title);
		info.setImgurl(Thumbnail);
		info.setResourceurl(ResourceUrl);
		return info;
	}

	public CollectParams getCollectParams() {
		CollectParams params = new CollectParams();
		params.microId = Id;
		params.imgUrl = Thumbnail;
		params.nickname = Title;
		params.resourceType = ResourceType;
		// Description and point are sent as empty strings, not null.
		params.description = "";
		params.point = "";
		params.resourceUrl = ResourceUrl;
		return params;
	}

	/**
	 * Shares the resource's page with its picture, or the app icon when it has none; an empty
	 * Title is shared as the my_share text.
	 */
	@Override
	public ShareData getShareInfo(Context context) {
		ShareData data = new ShareData();
		// The same text fills both the title and the content of the share.
		String title = !TextUtils.isEmpty(Title) ? Title : context.getString(R.string.my_share);
		data.setTitle(title);
		data.setContent(title);
		data.setTargetUrl(ShareAddress);
		// A non-empty thumbnail is passed through FileUrlUtils.toFileUrl before it becomes the
		// share image.
		data.setMedia(!TextUtils.isEmpty(Thumbnail)
				? new UMImage(context, FileUrlUtils.toFileUrl(Thumbnail))
				: new UMImage(context, R.drawable.ic_launcher));
		return data;
	}

	/**
	 * Null without a context; an empty Title is shared as the share text.
	 */
	public ShareParams getShareParams(Context context) {
		if (context == null) {
			return null;
		}
		// Falls back to the share string, whereas getShareInfo uses my_share.
		String title = !TextUtils.isEmpty(Title) ? Title : context.getString(R.string.share);
		// Unlike getShareInfo, this passes the thumbnail unconverted, and the third argument is
		// null.
		return new ShareParams(title, title, null, ShareAddress, Thumbnail, getSharedResource());
	}

	@Override
	public SharedResource getSharedResource() {
		SharedResource resource = new SharedResource();
		resource.setId(Id);
		// Example: ResourceType 19 gives type stream with the raw thumbnail and no share URL; 18
		// gives type file with ShareAddress and a thumbnail converted by toFileUrl.
		if (isCourse()) {
			resource.setType("stream");
			resource.setThumbnailUrl(Thumbnail);
		} else {
			resource.setType("file");
			resource.setShareUrl(ShareAddress);
			resource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
		}
		resource.setTitle(Title);
		resource.setUrl(ResourceUrl);
		resource.setDescription("");
		return resource;
	}
}
