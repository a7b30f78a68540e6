/*
 * Queued work item for the render thread: a request type plus a password.
 */
package com.torvibex.app.wawaschool.course.pdf;

class PdfRequest {
	/**
	 * 请求类型
	 */
	public int type;
	
	/**
	 * 请求输入密码
	 */
	public String password;
}
