/*
 * Holds one class contact record as it is read and written through its accessors. The GagMark,
 * IsHeader and IsHistory flags are stored as ints by their setters but read back as booleans, so
 * any nonzero value reads as true. Type stays a raw int code in both directions.
 */
package com.torvibex.app.wawaschool.pojo;

public class ClassContacts {

	private String ClassId;//班级ID
	private String ClassMailName;//班级名称
	private String FirstLetter;
	private int IsHistory; //IsHistory	0:当前 1：历史班级
	private String GroupId; //聊天群组号
	private String HeadPicUrl; //班级头像
	private String Id;
	private int IsHeader; //IsHeader	0：否 1：是 是否为班级成员
	private int Type; //Type	1：学生 2：家长 3：老师
	private String LQ_SchoolId; //LQ_SchoolId	课中学校号
	private int GagMark; // GagMark	0：正常 1：已禁言

	public String getClassId() {
		return ClassId;
	}
	
	public String getClassMailName() {
		return ClassMailName;
	}
	
	public String getFirstLetter() {
		return FirstLetter;
	}
	
	/**
	 * Any nonzero stored value gives true, so both 1 and 2 count as muted, while 0 gives false.
	 */
	public boolean getGagMark() {
		return GagMark != 0;
	}
	
	public String getGroupId() {
		return GroupId;
	}
	
	public String getHeadPicUrl() {
		return HeadPicUrl;
	}
	
	public String getId() {
		return Id;
	}
	
	/**
	 * Converts the stored int the same way as the other flags: only 0 reads as false.
	 */
	public boolean getIsHeader() {
		return IsHeader != 0;
	}
	
	/**
	 * Only 0 reads as a current class; any nonzero value reads as a history class.
	 */
	public boolean getIsHistory() {
		return IsHistory != 0;
	}
	
	public String getLQ_SchoolId() {
		return LQ_SchoolId;
	}
	
	/**
	 * Unlike the flag getters, this returns the raw code unchanged, so callers compare it with 1,
	 * 2 or 3 themselves.
	 */
	public int getType() {
		return Type;
	}
	
	public void setClassId(String classId) {
		ClassId = classId;
	}
	
	public void setClassMailName(String classMailName) {
		ClassMailName = classMailName;
	}
	
	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}
	
	public void setGagMark(int gagMark) {
		GagMark = gagMark;
	}
	
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	
	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}
	
	public void setId(String id) {
		Id = id;
	}
	
	public void setIsHeader(int isHeader) {
		IsHeader = isHeader;
	}
	
	public void setIsHistory(int isHistory) {
		IsHistory = isHistory;
	}
	
	public void setLQ_SchoolId(String lQ_SchoolId) {
		LQ_SchoolId = lQ_SchoolId;
	}
	
	public void setType(int type) {
		Type = type;
	}
}
