/*
 * Holds one recently seen course and turns it into three shapes: a CourseInfo, CollectParams for
 * collecting and ShareParams for sharing. Each converter reads the current fields and builds a new
 * object on every call, so a change to this bean shows up in the next result. The converters
 * differ on bad input: getCourseInfo can throw on MicroID, while getShareParams returns null only
 * when it has no context.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;

/**
 * A course the member saw lately. ResourceType 1 is a micro course played from its MicroID, 2 a
 * slide downloaded from Resourceurl. CreatedOn is "date time".
 */
public class RecentCourseInfo {
	private String MicroID, MemberId, UploaderName, Title, Thumbnail, Resourceurl, ShareAddress,
			CreatedOn;
	private int ResourceType;

	public String getMicroID() {
		return MicroID;
	}

	public void setMicroID(String microID) {
		MicroID = microID;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getUploaderName() {
		return UploaderName;
	}

	public void setUploaderName(String uploaderName) {
		UploaderName = uploaderName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getResourceurl() {
		return Resourceurl;
	}

	public void setResourceurl(String resourceurl) {
		Resourceurl = resourceurl;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	/**
	 * Integer.valueOf throws unless MicroID is a decimal int.
	 */
	public CourseInfo getCourseInfo() {
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setNickname(Title);
		// Only the id is converted; the other fields are copied as strings, so a null Title or
		// Thumbnail is passed on as null.
		courseInfo.setId(Integer.valueOf(MicroID));
		courseInfo.setImgurl(Thumbnail);
		courseInfo.setCreatename(UploaderName);
		courseInfo.setResourceurl(Resourceurl);
		return courseInfo;
	}

	public CollectParams getCollectParams() {
		CollectParams params = new CollectParams();
		params.microId = MicroID;
		params.imgUrl = Thumbnail;
		params.nickname = Title;
		params.resourceType = ResourceType;
		// MemberId becomes the collect code, and point and description are empty, so the collected
		// item carries no notes.
		params.code = MemberId;
		params.point = "";
		params.description = "";
		params.resourceUrl = Resourceurl;
		return params;
	}

	/**
	 * Null without a context; an empty Title is shared as the share text.
	 */
	public ShareParams getShareParams(Context context) {
		if (context == null) {
			return null;
		}
		// The share label is used only for the ShareParams title and text; the resource below
		// still gets the raw Title, which may be empty.
		String title = !TextUtils.isEmpty(Title) ? Title : context.getString(R.string.share);
		SharedResource resource = new SharedResource();
		resource.setId(MicroID);
		// Type 1 keeps the thumbnail as given and sets no share url. Type 2 runs the thumbnail
		// through FileUrlUtils.toFileUrl and adds ShareAddress. Any other type sets neither the
		// resource type, the share url nor the thumbnail.
		if (ResourceType == 1) {
			resource.setType("stream");
			resource.setThumbnailUrl(Thumbnail);
		} else if (ResourceType == 2) {
			resource.setType("file");
			resource.setShareUrl(ShareAddress);
			resource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
		}
		resource.setTitle(Title);
		resource.setUrl(Resourceurl);
		resource.setAuthorId(MemberId);
		resource.setAuthorName(UploaderName);
		resource.setDescription("");
		// The title goes in twice, with null as the third argument and the raw Thumbnail, not the
		// toFileUrl form used for type 2.
		return new ShareParams(title, title, null, ShareAddress, Thumbnail, resource);
	}
}
