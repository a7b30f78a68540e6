/*
 * Describes one task or resource sent to a member and turns it into the parameter objects other
 * features consume: CollectParams, CourseInfo, ShareParams and SharedResource. The converters read
 * the same fields (MicroID, Title, Thumbnail, Resourceurl, SenderId, SenderName, ResourceType,
 * ShareAddress), so a change to one of those fields changes every derived object. getShareParams
 * builds on getSharedResource. toAssignmentDTO keys the read state on DocId.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;

import java.io.Serializable;

public class MTask implements Serializable {
    private String MemberId;
    private String SyncId;
    private String Title;
    private String SchoolId;
    private String SchoolName;
    private String TaskSenderId;
    private String SenderId;
    private int DocType;
    private String SenderName;
    private String ClassName;
    private String HeadPicUrl;
    private String CPicUrl;
    /**
     * Public fields such as this one mix with private ones and can be written directly, bypassing
     * their setters.
     */
    public String ShareAddress;
    /**
     * getSharedResource reads this value: 1 produces a "stream" resource, 2 a "file" resource, and
     * any other value leaves type, share URL and thumbnail unset.
     */
    public int ResourceType;
    private String DocId;
    private boolean isRead;
    private String CreateDate;
    public String MicroID;
    public String Resourceurl;
    public String Thumbnail;

    public MTask() {
    }

    public String getCPicUrl() {
        return CPicUrl;
    }

    public String getClassName() {
        return ClassName;
    }

    /**
     * Maps task fields into a new CollectParams. SenderId goes into code, while point and
     * description are always set to empty strings rather than left null.
     */
    public CollectParams getCollectParams() {
        CollectParams params = new CollectParams();
        params.microId = MicroID;
        params.imgUrl = Thumbnail;
        params.nickname = Title;
        params.resourceType = ResourceType;
        params.code = SenderId;
        params.point = "";
        params.description = "";
        params.resourceUrl = Resourceurl;
        return params;
    }

    /**
     * MicroID must hold decimal digits. For example, "42" becomes id 42, while null or "abc" makes
     * Integer.valueOf throw NumberFormatException, which propagates to the caller.
     */
    public CourseInfo getCourseInfo() {
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setNickname(Title);
        courseInfo.setId(Integer.valueOf(MicroID));
        courseInfo.setImgurl(Thumbnail);
        courseInfo.setCreatename(SenderName);
        courseInfo.setResourceurl(Resourceurl);
        return courseInfo;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getDocId() {
        return DocId;
    }

    public int getDocType() {
        return DocType;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getMicroID() {
        return MicroID;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public String getResourceurl() {
        return Resourceurl;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getSenderId() {
        return SenderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getShareAddress() {
        return ShareAddress;
    }

    /**
     * Returns null when context is null. Otherwise an empty or null Title falls back to the
     * homework_share string resource, and that same text is used as both title and summary. The
     * third ShareParams argument is always null.
     */
    public ShareParams getShareParams(Context context) {
        ShareParams shareParams = null;
        if(context != null) {
            String shareTitle = Title;
            if (TextUtils.isEmpty(Title)) {
                shareTitle = context.getString(R.string.homework_share);
            }

            String summary = shareTitle;
            // The share payload comes from getSharedResource, so every rule on ResourceType there
            // applies here too.
            SharedResource sharedResource = getSharedResource();
            shareParams = new ShareParams(shareTitle,
                    summary, null,ShareAddress, Thumbnail,
                    sharedResource);
        }
        return shareParams;
    }

    /**
     * Builds a new SharedResource on each call. String.valueOf on a null MicroID gives the text
     * "null" rather than null.
     */
    public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();
        sharedResource.setId(String.valueOf(MicroID));
        if (ResourceType == 1) {//视频
            sharedResource.setType("stream");
            // A stream keeps the raw Thumbnail value, whereas a file passes it through
            // FileUrlUtils.toFileUrl and also sets the share URL.
            sharedResource.setThumbnailUrl(Thumbnail);
        } else if (ResourceType == 2) {//其它类型的文件
            sharedResource.setType("file");
            sharedResource.setShareUrl(ShareAddress);
            sharedResource.setThumbnailUrl(FileUrlUtils.toFileUrl(Thumbnail));
        }
        sharedResource.setTitle(Title);
        sharedResource.setUrl(Resourceurl);
        sharedResource.setAuthorId(SenderId);
        sharedResource.setAuthorName(SenderName);
        // Description is always an empty string, whichever branch ran above.
        sharedResource.setDescription("");
        return sharedResource;
    }

    public String getSyncId() {
        return SyncId;
    }

    public String getTaskSenderId() {
        return TaskSenderId;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCPicUrl(String cPicUrl) {
        CPicUrl = cPicUrl;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setDocId(String docId) {
        DocId = docId;
    }

    public void setDocType(int docType) {
        DocType = docType;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }

    /**
     * setIsRead and setRead write the same flag, so either name can be used.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setMicroID(String microID) {
        MicroID = microID;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    public void setResourceurl(String resourceurl) {
        Resourceurl = resourceurl;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public void setShareAddress(String shareAddress) {
        ShareAddress = shareAddress;
    }

    public void setSyncId(String syncId) {
        SyncId = syncId;
    }

    public void setTaskSenderId(String taskSenderId) {
        TaskSenderId = taskSenderId;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Uses DocId as the identifier, not an Id field as MHomework and MLongHomeWork do. A null
     * DocId passes through unchanged.
     */
    public AssignmentDTO toAssignmentDTO() {
        return new AssignmentDTO(DocId, isRead);
    }
}
