/*
 * Course entry in a catalog that converts its fields into CollectParams, CourseInfo, ShareParams
 * and SharedResource. In getSharedResource, ResourceType chooses between a stream (1) and a file
 * (2), and getShareParams wraps that resource. Unlike CSEntry, getCourseInfo always returns an
 * object, even when MicroID is not numeric.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

public class CatalogCourseInfo {
    String Id;
    // 微课Id
    String MicroID;
    // 资源url
    String Resourceurl;
    // 播放地址
    String PlayAddress;
    // 缩略图
    String Thumbnail;
    String Outline;
    // 微课标题
    String Title;
    // 微课描述
    String Description;
    // 微课资源类型
    int ResourceType;
    // 播放次数
    int PlayerNumber;
    String CreatedOn;
    // 作者id
    String Uploader;
    // 作者名称
    String UploaderName;
    // 分享地址
    String ShareAddress;
    String CourseSign;
    // 涉及的知识点
    String Knowledge;

    /**
     * Uploader is passed as code and Knowledge as point, so the collected item carries the
     * knowledge points.
     */
    public CollectParams getCollectParams() {
        CollectParams params = new CollectParams();
        params.microId = MicroID;
        params.imgUrl = Thumbnail;
        params.nickname = Title;
        params.resourceType = ResourceType;
        params.code = Uploader;
        params.description = Description;
        params.point = Knowledge;
        params.resourceUrl = Resourceurl;
        return params;
    }

    /**
     * Always returns a CourseInfo. The id is set only when MicroID is non-empty and all digits:
     * "42" gives id 42, while "" or "a1" leaves the id at the CourseInfo default. A digit string
     * too large for an int makes Integer.parseInt throw NumberFormatException.
     */
    public CourseInfo getCourseInfo() {
        CourseInfo courseInfo = new CourseInfo();
        if (!TextUtils.isEmpty(MicroID)) {
            if (TextUtils.isDigitsOnly(MicroID)) {
                courseInfo.setId(Integer.parseInt(MicroID));
            }
        }
        courseInfo.setImgurl(Thumbnail);
        courseInfo.setNickname(Title);
        courseInfo.setDescription(Description);
        courseInfo.setResourceurl(Resourceurl);
        courseInfo.setCode(Uploader);
        courseInfo.setCreatename(UploaderName);
        courseInfo.setResourceType(ResourceType);
        return courseInfo;
    }

    public String getCourseSign() {
        return CourseSign;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getKnowledge() {
        return Knowledge;
    }

    public String getMicroID() {
        return MicroID;
    }

    public String getOutline() {
        return Outline;
    }

    public String getPlayAddress() {
        return PlayAddress;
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

    /**
     * Expects a non-null context for the fallback title. Resourceurl, not ShareAddress, is passed
     * as the link, and the title text is used twice.
     */
    public ShareParams getShareParams(Context context) {
        String title = Title;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.course);
        }
        SharedResource sharedResource = getSharedResource();
        return new ShareParams(title, title, null, Resourceurl, Thumbnail,
                sharedResource);
    }

    public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();
        // String.valueOf turns a null MicroID into the text "null" rather than null.
        sharedResource.setId(String.valueOf(MicroID));
        // ShareAddress is set only for type 2, so a type 1 resource has no share URL. Other types
        // get no type, thumbnail or share URL.
        if (ResourceType == 1) {
            sharedResource.setType("stream");
            sharedResource.setThumbnailUrl(Thumbnail);
        } else if (ResourceType == 2) {
            sharedResource.setType("file");
            sharedResource.setShareUrl(ShareAddress);
            // File thumbnails are converted through FileUrlUtils, while stream thumbnails are kept
            // as stored.
            sharedResource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
        }
        sharedResource.setTitle(Title);
        sharedResource.setUrl(Resourceurl);
        sharedResource.setAuthorId(Uploader);
        sharedResource.setAuthorName(UploaderName);
        sharedResource.setDescription(Description);
        return sharedResource;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public String getUploader() {
        return Uploader;
    }

    public String getUploaderName() {
        return UploaderName;
    }

    public void setCourseSign(String courseSign) {
        CourseSign = courseSign;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setKnowledge(String knowledge) {
        Knowledge = knowledge;
    }

    public void setMicroID(String microID) {
        MicroID = microID;
    }

    public void setOutline(String outline) {
        Outline = outline;
    }

    public void setPlayAddress(String playAddress) {
        PlayAddress = playAddress;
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

    public void setUploader(String uploader) {
        Uploader = uploader;
    }

    public void setUploaderName(String uploaderName) {
        UploaderName = uploaderName;
    }
}
