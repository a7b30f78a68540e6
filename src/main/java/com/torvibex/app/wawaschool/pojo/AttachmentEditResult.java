/*
 * Serializable holder for an attachment file path and a head image path, both empty by default.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

public class AttachmentEditResult implements Serializable {
	String mAttachmentFilePath="";
	String mHeadImgPath="";
}
