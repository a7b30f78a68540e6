/*
 * Holds one student's member id, real name, nickname and header picture URL. The fields are
 * package-private, so code in the same package can read them without the accessors.
 */
package com.torvibex.app.wawaschool.pojo;

public class ClassStudent {
	String MemberId;
	String RealName;
	String NickName;
	String HeaderPic;

	public String getHeaderPic() {
		return HeaderPic;
	}

	public String getMemberId() {
		return MemberId;
	}

	public String getNickName() {
		return NickName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setHeaderPic(String headerPic) {
		HeaderPic = headerPic;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}
}
