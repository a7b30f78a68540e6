/*
 * Models one shared resource (author, thumbnail, URLs and type codes) and converts it into the
 * forms other features take: CollectParams, CourseInfo, CSEntry and the share objects.
 * getShareInfo and getSharedResource both branch on ResourceType and treat 2 (picture) and 1
 * (micro course) specially. getShareInfo returns null for any other type. getSharedResource still
 * fills the title, URLs, author and description for every type. getShareInfo depends on
 * getCourseInfo, which only succeeds for a numeric MicroID.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

public class Course implements ShareInterface, Serializable {
	public String Author;//微课所有者ID
	public String AuthorName;//微课所有者姓名
	public String AuthorPic;//微课所有者头像
	public String Content;//简介
	public String CourseId;//记录ID
	public String MicroID;
	public int CreateType;//CreateType 约定：0	微课宝创建的;1	手机创建的
	public String DateTime;
	public boolean IsRead; //IsRead true表示最近学过  false 表示最近没学过
	public int PlayerNumber;
	public int ResourceType;//(0:文件, 1:微课, 2:图片, 3:视频 4:zip文件
	public String Resourceurl;
	public String ShareAddress;
	public String Thumbnail;
	public String Title;
	public int Type;//(0:校内, 1：校外, 2:视频)

	public String getAuthor() {
		return Author;
	}

	public String getAuthorName() {
		return AuthorName;
	}

	public String getAuthorPic() {
		return AuthorPic;
	}

	/**
	 * Maps the fields one to one onto a new CollectParams: the author id goes into code, the title
	 * into nickname, and point is always empty.
	 */
	public CollectParams getCollectParams() {
		CollectParams params = new CollectParams();
		params.microId = MicroID;
		params.imgUrl = Thumbnail;
		params.nickname = Title;
		params.resourceType = ResourceType;
		params.code = Author;
		params.description = Content;
		params.point = "";
		params.resourceUrl = Resourceurl;
		return params;
	}

	public String getContent() {
		return Content;
	}

	public String getCourseId() {
		return CourseId;
	}

	/**
	 * Returns null unless MicroID is all digits and fits an Integer. For example, "123" gives id
	 * 123, and "12a" skips the block and returns null.
	 */
	public CourseInfo getCourseInfo() {
		CourseInfo info = null;
		if (TextUtils.isDigitsOnly(MicroID)) {
			info = new CourseInfo();
			info.setNickname(Title);
			try {
				// A digit string past Integer.MAX_VALUE, such as "3000000000", passes isDigitsOnly
				// but throws here, and the catch returns null instead of a half-filled info.
				info.setId(Integer.valueOf(MicroID));
			} catch (NumberFormatException e) {
				return null;
			}
			info.setImgurl(Thumbnail);
			info.setCreatename(AuthorName);
			info.setResourceurl(Resourceurl);
		}
		return info;
	}

	public int getCreateType() {
		return CreateType;
	}

	public String getDateTime() {
		return DateTime;
	}

	public String getMicroID() {
		return MicroID;
	}

	public int getPlayerNumber() {
		return PlayerNumber;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public String getResourceurl() {
		return Resourceurl;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public String getTitle() {
		return Title;
	}

	public int getType() {
		return Type;
	}

	public boolean isIsRead() {
		return IsRead;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public void setAuthorPic(String authorPic) {
		AuthorPic = authorPic;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCourseId(String courseId) {
		CourseId = courseId;
	}

	public void setCreateType(int createType) {
		CreateType = createType;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}

	public void setMicroID(String microID) {
		MicroID = microID;
	}

	public void setPlayerNumber(int playerNumber) {
		PlayerNumber = playerNumber;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	public void setResourceurl(String resourceurl) {
		Resourceurl = resourceurl;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setType(int type) {
		Type = type;
	}

	/**
	 * Copies the shared fields into a new CSEntry, where CourseId becomes the entry's Id. Title,
	 * Content, PlayerNumber, IsRead, CreateType and Type are not carried over.
	 */
	public CSEntry toCsEntry() {
		CSEntry entry = new CSEntry();
		entry.Author = Author;
		entry.AuthorName = AuthorName;
		entry.AuthorPic = AuthorPic;
		entry.ResourceType = ResourceType;
		entry.Resourceurl = Resourceurl;
		entry.ShareAddress = ShareAddress;
		entry.MicroID = MicroID;
		entry.Id = CourseId;
		entry.DateTime = DateTime;
		entry.Thumbnail = Thumbnail;
		return entry;
	}

	@Override
	public ShareData getShareInfo(Context context) {
		ShareData data = null;
		// Only types 2 and 1 produce data; any other ResourceType leaves it null.
		if (ResourceType == 2) {
			// 图片
			data = new ShareData();
			// With no title, the my_share string is used as both title and content.
			if (TextUtils.isEmpty(getTitle())) {
				data.setTitle(context.getString(R.string.my_share));
				data.setContent(context.getString(R.string.my_share));
			} else {
				data.setTitle(getTitle());
				data.setContent(getTitle());
			}
			data.setTargetUrl(getShareAddress());
			UMImage image = null;
			// The thumbnail goes through FileUrlUtils.toFileUrl; without a thumbnail, the launcher
			// icon is the image.
			if (!TextUtils.isEmpty(getThumbnail())) {
				image = new UMImage(context, FileUrlUtils.toFileUrl(getThumbnail()));
			} else {
				image = new UMImage(context, R.drawable.ic_launcher);
			}
			data.setMedia(image);
		} else if (ResourceType == 1) {
			// 微课
			data = new ShareData();
			CourseInfo courseInfo = getCourseInfo();
			// If getCourseInfo returns null or a negative id, the returned ShareData stays empty,
			// with no title, target or media, rather than being null.
			if (courseInfo != null && courseInfo.getId() >= 0) {
				data.setTitle(courseInfo.getNickname());
				data.setContent(courseInfo.getCreatename());
				// Builds the play link by appending the numeric id, so id 42 ends in vId=42.
				String targetUrl = "http://mcourse.example:8080/weike/play?vId=" + courseInfo.getId();
				UMVideo video = new UMVideo(targetUrl);
				video.setThumb(courseInfo.getImgurl());
				data.setMedia(video);
			}
		}
		return data;
	}
	
	/**
	 * Returns null when context is null. Otherwise it uses Title, or the share string when Title
	 * is empty, as both of the first two arguments, along with ShareAddress, Thumbnail and
	 * getSharedResource().
	 */
	public ShareParams getShareParams(Context context)
	{
		ShareParams params = null;
		if (context != null) {
			String title = Title;
			if (TextUtils.isEmpty(Title)) {
				title = context.getString(R.string.share);
			}
			params = new ShareParams(title, title, null, ShareAddress, Thumbnail, getSharedResource());
		}
		
		return params;
	}

	@Override
	public SharedResource getSharedResource() {
		SharedResource resource = new SharedResource();
		// Only pictures pass the thumbnail through FileUrlUtils.toFileUrl, while micro courses
		// keep it raw. Other types set no id, type or thumbnail.
		if (ResourceType == 2) {
			// 图片
			resource.setId(MicroID);
			resource.setType("file");
			resource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
		} else if (ResourceType == 1) {
			// 微课
			resource.setId(MicroID);
			resource.setType("stream");
			resource.setThumbnailUrl(Thumbnail);
		}
		
		resource.setTitle(Title);
		resource.setUrl(Resourceurl);
		resource.setShareUrl(ShareAddress);
		resource.setAuthorId(Author);
		resource.setAuthorName(AuthorName);
		resource.setDescription(Content);
		// The description falls back to the author name when Content is empty or equals Title. For
		// example, title "Lesson" with content "Lesson" gives a description equal to AuthorName.
		if (TextUtils.isEmpty(resource.getDescription()) || TextUtils.equals(resource.getTitle(), resource.getDescription())) {
			resource.setDescription(resource.getAuthorName());
		}
		
		return resource;
	}
}
