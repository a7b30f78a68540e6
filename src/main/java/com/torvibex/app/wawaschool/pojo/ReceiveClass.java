/*
 * Represents one received item through public fields and converts it into the forms other code
 * takes: a CourseInfo, CollectParams, ShareParams with their SharedResource, and a NewsReadDTO
 * read marker. Each conversion reads the fields as they are at call time, so they must be filled
 * first. The course and read-marker conversions parse MicroID and IsRead as integers and throw
 * NumberFormatException when those are null or not numeric.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.db.dto.NewsReadDTO;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;

public class ReceiveClass {
	public String ClassId, LQ_commentsId, HeadPic, IsRead, MemberID, Date, MicroID, Title, Thumbnail, RealName, Resourceurl, ShareAddress;
	public int ResourceType;//资源类型（1：视频，2：文件）
	
	public CourseInfo getCourseInfo(){
		CourseInfo courseInfo = new CourseInfo();
		courseInfo.setNickname(this.Title);
		courseInfo.setId(Integer.valueOf(this.MicroID));
		courseInfo.setImgurl(this.Thumbnail);
		courseInfo.setCreatename(this.RealName);
		courseInfo.setResourceurl(this.Resourceurl);
		return courseInfo;
	}
	public String ClassName;

	/**
	 * Description and knowledge point are always sent as empty strings, never null.
	 */
	public CollectParams getCollectParams() {
		CollectParams collectParams = new CollectParams();
		collectParams.microId = this.MicroID;
		collectParams.imgUrl = this.Thumbnail;
		collectParams.nickname = this.Title;
		collectParams.resourceType = this.ResourceType;
		collectParams.code = this.MemberID;
		collectParams.description = "";
		collectParams.point = "";
		collectParams.resourceUrl = this.Resourceurl;
		return collectParams;
	}

	public ShareParams getShareParams(Context context){
		if(context != null){
            // A null or empty Title falls back to a string resource, and the chosen title fills
            // both of the first two ShareParams arguments.
            String title = !TextUtils.isEmpty(Title)? Title: context.getString(R.string.wawa_everyday_comment);
            return new ShareParams(title,title,null,ShareAddress,Thumbnail, getSharedResource());
        }
		else{
            // Without a Context the fallback title cannot be read, so callers get null and must
            // check for it.
            return null;
        }
	}

	public SharedResource getSharedResource(){
        SharedResource resource = new SharedResource();
        // String.valueOf turns a null MicroID into the text "null", not a null id.
        resource.setId(String.valueOf(MicroID));
        // Type 1 keeps Thumbnail as given; type 2 also sets ShareAddress as the share URL and
        // passes Thumbnail through FileUrlUtils.toFileUrl; any other type leaves type, share URL
        // and thumbnail unset.
        if(ResourceType == 1){
            resource.setType("stream");
            resource.setThumbnailUrl(Thumbnail);
        }
        else if(ResourceType == 2){
            resource.setType("file");
            resource.setShareUrl(ShareAddress);
            resource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));

        }
        resource.setTitle(Title);
        resource.setUrl(Resourceurl);
        resource.setAuthorId(MemberID);
        resource.setAuthorName(RealName);
        resource.setDescription("");
        return resource;
	}

    public NewsReadDTO toNewsReadDTO(){
        // Any nonzero IsRead counts as read, e.g. "0" is unread and "1" or "2" read.
        return new NewsReadDTO(LQ_commentsId, Integer.valueOf(IsRead) != 0);
    }


}
