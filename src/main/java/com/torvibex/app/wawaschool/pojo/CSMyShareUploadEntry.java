/*
 * Upload entry that builds share data from its title, share address and the first item of
 * DocContentList. getShareParams wraps getSharedResource, and both take their picture from that
 * first item when it is present.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import java.util.List;

public class CSMyShareUploadEntry {
	
	public String Id;
	public String Title;// 分享标题
	public String MicroID;
	public String ShareAddress;// 分享地址
	public int  Type;
	public List<DocContentClass> DocContentList;// 分享内容描述
	public String MemberId;
	
	/**
	 * Expects a non-null context, which is used for the fallback title.
	 */
	public ShareParams getShareParams(Context context) {
        String title = Title;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.share);
        }
        // The thumbnail stays null if the list is null or empty, if its first item is null, or if
        // that item has an empty CPicUrl. Only the first item is examined.
        String thumb = null;
        if (DocContentList != null && DocContentList.size() > 0) {
            DocContentClass cpic = DocContentList.get(0);
            if (cpic != null && !TextUtils.isEmpty(cpic.CPicUrl)) {
                thumb = FileUrlUtils.toFileUrl(cpic.CPicUrl);
            }
        }
        SharedResource sharedResource = getSharedResource();
        return new ShareParams(title, title, null, ShareAddress, thumb,
                sharedResource);
    }
	
	public SharedResource getSharedResource() {
        SharedResource sharedResource = new SharedResource();
        sharedResource.setType("file");
        sharedResource.setId(MicroID);
        sharedResource.setTitle(Title);
        // The title is also used as the description.
        sharedResource.setDescription(Title);
        sharedResource.setShareUrl(ShareAddress);
        sharedResource.setAuthorId(MemberId);
        if (DocContentList != null && DocContentList.size() > 0) {
        	DocContentClass cpic = DocContentList.get(0);
            if (cpic != null) {
            	// Unlike getShareParams, this converts CUrl and CPicUrl without first checking
            	// whether they are empty.
            	sharedResource.setUrl(FileUrlUtils.toFileUrl(cpic.CUrl));
            	sharedResource.setThumbnailUrl(FileUrlUtils.toFileUrl(cpic.CPicUrl));
            }
        } 
        return sharedResource;
    }
	
}
