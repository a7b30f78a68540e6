/*
 * Serializable result of a slide edit that carries two paths, an attachment file and a head image.
 * Each starts as an empty string and has a plain getter and setter.
 */
package com.calnolix.apps.base;

import java.io.Serializable;

public class SlideEditResult implements Serializable
{
	String mAttachmentFilePath = "";
	public String getmAttachmentFilePath()
	{
		return mAttachmentFilePath;
	}

	public String getmHeadImgPath()
	{
		return mHeadImgPath;
	}



	public void setmAttachmentFilePath( String mAttachmentFilePath )
	{
		this.mAttachmentFilePath = mAttachmentFilePath;
	}

	public void setmHeadImgPath( String mHeadImgPath )
	{
		this.mHeadImgPath = mHeadImgPath;
	}

	String mHeadImgPath = "";
}
