/*
 * Holds a member's mobile, email, names, head picture, id, sex and a QR code value as strings;
 * each getter and setter pair stores and returns the value unchanged.
 */
package com.torvibex.app.wawaschool.pojo;

public class QrcodeMemberInfo {
	/**
	 * Mobile 手机号 
	 * Email 邮箱 
	 * NickName 昵称 
	 * HeadPicUrl 头像
	 * RealName 真实姓名 
	 * Id 成员ID
	 * Sex 性别
	 */
	private String mobile,email,nickName,headPicUrl,realName,id,sex,qrcode;
	
	public String getEmail() {
		return email;
	}
	public String getHeadPicUrl() {
		return headPicUrl;
	}
	public String getId() {
		return id;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	/**
	 * qrcode has no entry in the field note above and, like the rest, is null until set.
	 */
	public String getQrcode() {
		return qrcode;
	}
	public String getRealName() {
		return realName;
	}
	/**
	 * Sex is a free string, so whatever value was set is returned; no coding of it is enforced
	 * here.
	 */
	public String getSex() {
		return sex;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

}
