/*
 * Data object for one shared resource entry. It turns its fields into the forms other code needs:
 * CollectParams, CourseInfo, ShareData, ShareParams and SharedResource. ResourceType picks the
 * branch: 2 builds a file share whose thumbnail is converted by FileUrlUtils, and 1 builds a video
 * share that needs a numeric MicroID. getShareParams wraps getSharedResource, and for type 1
 * getShareInfo depends on getCourseInfo.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;

public class CSEntry implements ShareInterface, Serializable {
    // 微课ID
    public String MicroID;
    public int CreateType;

    public int PlayerNumber;
    // 资源类型（是视频还是文档）
    public int ResourceType;
    // 上传者ID（创建者）
    public String Author;
    // 上传者名字
    public String AuthorName;
    // 上传者头像URL
    public String AuthorPic;
    // 资源URL
    public String Resourceurl;
    // 缩略图
    public String Thumbnail;
    // 标题
    public String Title;
    // 说明
    public String Description;
    // 分享地址
    public String ShareAddress;
    public String Id;
    public String MemberId;

    public String DateTime;

    public int Type;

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
     * Copies fields into a new CollectParams. Author is passed as code, and point is always set to
     * the empty string.
     */
    public CollectParams getCollectParams() {
        CollectParams params = new CollectParams();
        params.microId = MicroID;
        params.imgUrl = Thumbnail;
        params.nickname = Title;
        params.resourceType = ResourceType;
        params.code = Author;
        params.point = "";
        params.description = Description;
        params.resourceUrl = Resourceurl;
        return params;
    }

    public CourseInfo getCourseInfo() {
        CourseInfo courseInfo = null;
        // A CourseInfo is built only when MicroID is non-empty and all digits; otherwise null is
        // returned. For example, "1234" gives id 1234 and "12a" gives null. A digit string too
        // large for an int, such as "99999999999", makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(MicroID) && TextUtils.isDigitsOnly(MicroID)) {
            courseInfo = new CourseInfo();
            courseInfo.setNickname(Title);
            courseInfo.setId(Integer.valueOf(MicroID));
            courseInfo.setImgurl(Thumbnail);
            courseInfo.setCreatename(AuthorName);
            courseInfo.setResourceurl(Resourceurl);
        }
        return courseInfo;
    }

    public int getCreateType() {
        return CreateType;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getMemberId() {
        return MemberId;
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

    @Override
    public ShareData getShareInfo(Context context) {
        // Stays null for any ResourceType other than 1 or 2, so callers receive null for those
        // types.
        ShareData shareData = null;
        if (ResourceType == 2) {
            shareData = new ShareData();
            // An empty title falls back to the my_share string, which is then used as both the
            // title and the content.
            if (TextUtils.isEmpty(getTitle())) {
                shareData.setTitle(context.getString(R.string.my_share));
                shareData.setContent(context.getString(R.string.my_share));
            } else {
                shareData.setTitle(getTitle());
                shareData.setContent(getTitle());
            }
            shareData.setTargetUrl(getShareAddress());
            UMImage umImage;
            // A thumbnail is converted to a file URL before use; without one, the launcher icon is
            // shared.
            if (!TextUtils.isEmpty(getThumbnail())) {
                umImage = new UMImage(context, FileUrlUtils.toFileUrl(getThumbnail()));
            } else {
                umImage = new UMImage(context, R.drawable.ic_launcher);
            }
            shareData.setMedia(umImage);
        } else if (ResourceType == 1) {
            shareData = new ShareData();
            CourseInfo courseInfo = getCourseInfo();
            // getCourseInfo returns null for a missing or non-numeric MicroID. In that case this
            // method returns a ShareData with no title, content or media set.
            if (null != courseInfo && courseInfo.getId() >= 0) {
                shareData.setTitle(courseInfo.getNickname());
                shareData.setContent(courseInfo.getCreatename());
                // The link is a fixed play URL with the numeric course id appended. The video
                // thumbnail is the raw Thumbnail value and is not passed through FileUrlUtils.
                UMVideo umVideo = new UMVideo("http://mcourse.example:8080/weike/play?vId=" + courseInfo.getId());
                umVideo.setThumb(courseInfo.getImgurl());
                shareData.setMedia(umVideo);
            }
        }
        return shareData;
    }

    public ShareParams getShareParams(Context context) {
        ShareParams shareParams = null;
        // A null context returns null instead of share params.
        if (context != null) {
            String title = Title;
            // An empty title falls back to the share string, and the same text is passed as both
            // the title and the content.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.share);
            }
            SharedResource sharedResource = getSharedResource();
            shareParams = new ShareParams(title, title, null, ShareAddress, Thumbnail,
                    sharedResource);
        }
        return shareParams;
    }

    @Override
    public SharedResource getSharedResource() {
        // The id, type and thumbnail are set only for ResourceType 1 or 2, while the fields below
        // are copied for every type. Type 2 converts the thumbnail through FileUrlUtils; type 1
        // keeps it as stored.
        SharedResource sharedResource = new SharedResource();
        if (ResourceType == 2) {
            sharedResource.setId(MicroID);
            sharedResource.setType("file");
            sharedResource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
        } else if (ResourceType == 1) {
            sharedResource.setId(MicroID);
            sharedResource.setType("stream");
            sharedResource.setThumbnailUrl(Thumbnail);
        }
        sharedResource.setTitle(Title);
        sharedResource.setUrl(Resourceurl);
        sharedResource.setShareUrl(ShareAddress);
        sharedResource.setAuthorId(Author);
        sharedResource.setAuthorName(AuthorName);
        sharedResource.setDescription(Description);
        return sharedResource;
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

    public void setAuthor(String author) {
        Author = author;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public void setAuthorPic(String authorPic) {
        AuthorPic = authorPic;
    }

    public void setCreateType(int createType) {
        CreateType = createType;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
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
}
