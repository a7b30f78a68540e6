package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;

/**
 * A notice, sent or received. Its Id is also the id of the resource it carries: ResourceType 1 is
 * a micro course, 2 a shared slide and 3 a web page. HasRead 0 is unread; ReadedNum of
 * ReadCount receivers have read it.
 */
public class Notice {
	public String Id, Title, Thumbnail, Resourceurl, ShareAddress, SendId, SendName, SendLogo,
			CreateOn;
	public int ResourceType, HasRead, ReadCount, ReadedNum;

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public String getSendName() {
		return SendName;
	}

	public String getSendLogo() {
		return SendLogo;
	}

	public String getCreateOn() {
		return CreateOn;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public int getHasRead() {
		return HasRead;
	}

	public void setHasRead(int hasRead) {
		HasRead = hasRead;
	}

	public int getReadCount() {
		return ReadCount;
	}

	public int getReadedNum() {
		return ReadedNum;
	}

	public void setReadedNum(int readedNum) {
		ReadedNum = readedNum;
	}

	/**
	 * The course the notice carries. Integer.valueOf throws unless Id is a decimal int.
	 */
	public CourseInfo toCourseInfo() {
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setNickname(Title);
		courseInfo.setId(Integer.valueOf(Id));
		courseInfo.setImgurl(Thumbnail);
		courseInfo.setCreatename(SendName);
		courseInfo.setResourceurl(Resourceurl);
		return courseInfo;
	}

	public CollectParams getCollectParams() {
		CollectParams params = new CollectParams();
		params.microId = Id;
		params.imgUrl = Thumbnail;
		params.nickname = Title;
		params.resourceType = ResourceType;
		params.code = SendId;
		params.point = "";
		params.description = "";
		params.resourceUrl = Resourceurl;
		return params;
	}

	/**
	 * Null without a context; an empty Title is shared as the notice label.
	 */
	public ShareParams toShareParams(Context context) {
		if (context == null) {
			return null;
		}
		String title = !TextUtils.isEmpty(Title) ? Title : context.getString(R.string.top_bar_notice);
		SharedResource resource = new SharedResource();
		resource.setId(Id);
		resource.setType("file");
		resource.setShareUrl(ShareAddress);
		resource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
		resource.setTitle(title);
		resource.setUrl(Resourceurl);
		resource.setAuthorId(SendId);
		resource.setAuthorName(SendName);
		resource.setDescription("");
		return new ShareParams(title, title, null, ShareAddress, Thumbnail, resource);
	}
}
