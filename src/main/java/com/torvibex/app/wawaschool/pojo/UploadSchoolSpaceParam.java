/*
 * Gathers the values for one upload as public fields with matching getters and setters. These are
 * a numeric Type; text for the title, content and description; Knowledge; IDs for the item,
 * MicroID, section, outline, school and member; URLs for the resource, thumbnail and play address;
 * a string IsCourse; and a list of DocContentClass entries. Because the fields are public, setting
 * one directly has the same effect as calling its setter. No setter checks or copies its argument.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class UploadSchoolSpaceParam {
public int getType() {
		return Type;
	}
	public void setType(int type) {
		this.Type = type;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		this.Content = content;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		this.Id = id;
	}
	

	public String getResourceurl() {
		return Resourceurl;
	}
	public void setResourceurl(String resourceurl) {
		this.Resourceurl = resourceurl;
	}
	public String getThumbnail() {
		return Thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.Thumbnail = thumbnail;
	}
	public String getMicroID() {
		return MicroID;
	}
	public void setMicroID(String microID) {
		this.MicroID = microID;
	}
	public String getPlayAddress() {
		return PlayAddress;
	}
	public void setPlayAddress(String playAddress) {
		this.PlayAddress = playAddress;
	}
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		this.Description = description;
	}
	public String getIsCourse() {
		return IsCourse;
	}
	public void setIsCourse(String isCourse) {
		this.IsCourse = isCourse;
	}
	public String getKnowledge() {
		return Knowledge;
	}
	public void setKnowledge(String knowledge) {
		this.Knowledge = knowledge;
	}
	public String getSectionId() {
		return SectionId;
	}
	public void setSectionId(String sectionId) {
		this.SectionId = sectionId;
	}
	public String getOutlineId() {
		return OutlineId;
	}
	public void setOutlineId(String outlineId) {
		this.OutlineId = outlineId;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(String schoolId) {
		this.SchoolId = schoolId;
	}
	/**
	 * Returns the stored list reference, not a copy, so changes made by the caller show up here;
	 * it is null until set.
	 */
	public List<DocContentClass> getDocContentList() {
		return DocContentList;
	}
	public void setDocContentList(List<DocContentClass> docContentList) {
		this.DocContentList = docContentList;
	}
/**
 * Type is an int, so it reads as zero until set, while every String field and DocContentList start
 * as null.
 */
public int Type;
public String Content;
public String Title;
public String Id;
public String Resourceurl;
public String Thumbnail;
public String MicroID;
public String PlayAddress;
public String Description;
/**
 * IsCourse is a String rather than a boolean, so any text can be stored, and nothing here limits
 * it to two values.
 */
public String IsCourse;
public String Knowledge;
public String SectionId;
public String OutlineId;
public String SchoolId;
public String MemberId;


public String getMemberId() {
	return MemberId;
}
public void setMemberId(String memberId) {
	MemberId = memberId;
}
public List<DocContentClass> DocContentList;

}
