/*
 * Carries what one course upload needs as a plain bean. Each setter stores its value as given and
 * each getter returns it, with no checks and no defaults beyond Java's own: null for strings and
 * objects, 0 for numbers and false for IsPmaterial. Being Serializable, it can be put in a Bundle
 * or written to a stream whole. Writing fails with NotSerializableException when a set
 * UploadSchoolInfo or CourseData is not itself serializable.
 */
package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.Serializable;

/**
 * What a course upload needs: who uploads it (MemberId, Account, CreateName), the course folder
 * (FilePath, FileName, ThumbPath) and the zip made of it (ZipFilePath, Size), where it goes
 * (UploadUrl, UploadSchoolInfo, SchoolIds, ChannelId, Columns, OutlineId and SectionId, ParentId)
 * and how it is described (Type, ResType, ColType, ScreenType, TotalTime, Description,
 * IsPmaterial). CourseData is the course already on the server, when it is shared again.
 */
public class UploadParameter implements Serializable {
	/**
	 * Fields keep their capital first letters, while the getters give bean properties such as
	 * memberId, so field-based and getter-based tools see different names.
	 */
	private String MemberId;
	private String Account;
	private String CreateName;
	private String FilePath;
	private String FileName;
	private String ThumbPath;
	private String ZipFilePath;
	private long Size;
	private String UploadUrl;
	/**
	 * Field and type share a name: in a type position, such as the getter's return type,
	 * UploadSchoolInfo still means the class; in an expression it means this field.
	 */
	private UploadSchoolInfo UploadSchoolInfo;
	private String SchoolIds;
	private int ChannelId;
	private String Columns;
	private String OutlineId;
	private String SectionId;
	/**
	 * Left at 0 when never set, which reads the same as a real id of 0.
	 */
	private int ParentId;
	private int Type;
	private int ResType;
	private int ColType;
	private int ScreenType;
	private long TotalTime;
	private String Description;
	private String Knowledge;
	private boolean IsPmaterial;
	/**
	 * As with UploadSchoolInfo, this name means the class in type positions and the field in
	 * expressions.
	 */
	private CourseData CourseData;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getThumbPath() {
		return ThumbPath;
	}

	public void setThumbPath(String thumbPath) {
		ThumbPath = thumbPath;
	}

	public String getZipFilePath() {
		return ZipFilePath;
	}

	public void setZipFilePath(String zipFilePath) {
		ZipFilePath = zipFilePath;
	}

	public long getSize() {
		return Size;
	}

	public void setSize(long size) {
		Size = size;
	}

	public String getUploadUrl() {
		return UploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		UploadUrl = uploadUrl;
	}

	public UploadSchoolInfo getUploadSchoolInfo() {
		return UploadSchoolInfo;
	}

	public void setUploadSchoolInfo(UploadSchoolInfo uploadSchoolInfo) {
		UploadSchoolInfo = uploadSchoolInfo;
	}

	public String getSchoolIds() {
		return SchoolIds;
	}

	public void setSchoolIds(String schoolIds) {
		SchoolIds = schoolIds;
	}

	public int getChannelId() {
		return ChannelId;
	}

	public void setChannelId(int channelId) {
		ChannelId = channelId;
	}

	public String getColumns() {
		return Columns;
	}

	public void setColumns(String columns) {
		Columns = columns;
	}

	public String getOutlineId() {
		return OutlineId;
	}

	public void setOutlineId(String outlineId) {
		OutlineId = outlineId;
	}

	public String getSectionId() {
		return SectionId;
	}

	public void setSectionId(String sectionId) {
		SectionId = sectionId;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getResType() {
		return ResType;
	}

	public void setResType(int resType) {
		ResType = resType;
	}

	public int getColType() {
		return ColType;
	}

	public void setColType(int colType) {
		ColType = colType;
	}

	public int getScreenType() {
		return ScreenType;
	}

	public void setScreenType(int screenType) {
		ScreenType = screenType;
	}

	public long getTotalTime() {
		return TotalTime;
	}

	public void setTotalTime(long totalTime) {
		TotalTime = totalTime;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getKnowledge() {
		return Knowledge;
	}

	public void setKnowledge(String knowledge) {
		Knowledge = knowledge;
	}

	/**
	 * Named getIsPmaterial rather than isIsPmaterial, so bean introspection reports the property
	 * as isPmaterial.
	 */
	public boolean getIsPmaterial() {
		return IsPmaterial;
	}

	public void setIsPmaterial(boolean isPmaterial) {
		IsPmaterial = isPmaterial;
	}

	/**
	 * Null unless setCourseData has been given a value.
	 */
	public CourseData getCourseData() {
		return CourseData;
	}

	public void setCourseData(CourseData courseData) {
		CourseData = courseData;
	}
}
