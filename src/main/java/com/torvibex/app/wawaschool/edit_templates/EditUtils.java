/*
 * Integer template type codes, plus a serializable holder for the picture, XML and zip URLs of an
 * upload result.
 */
package com.torvibex.app.wawaschool.edit_templates;

/**
 * 编辑工具类
 * 这里只是提供常量
 */
public class EditUtils {
	public static final int TYPE_COMMENT=2;//评论
	public static final int TYPE_MESSAGE=3;//留言
	public static final int TYPE_QUESTION=4;//问答
	public static final int TYPE_NOTE=5;//通知
	public static final int TYPE_HOMEWORK=6;//作业
	public static final int TYPE_LONETERM_HOMEWORK=7;//长期作业
	/**
	 * For these three reply types, openSlideAttachment sends is_teacher as false.
	 */
	public static final int TYPE_MESSAGE_REPLAY=8;//留言回复
	public static final int TYPE_SHARE_REPLAY=9;//分享回复
	public static final int TYPE_QUESTION_REPLAY=10;//问答回复

	/**
	 * getUploadDocContentList copies these three URLs into a single attachment entry of type 5.
	 */
	public static class UploadCHWResult implements java.io.Serializable {
		public String picUrl;
		public String xmlUrl;
		public String zipUrl;
	}
}
