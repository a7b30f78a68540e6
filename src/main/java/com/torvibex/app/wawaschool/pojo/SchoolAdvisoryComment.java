/*
 * Holds one message of an advisory thread, and through DetailedList the messages under it, so a
 * thread forms a tree of this one type. Code that walks the tree has to allow DetailedList to be
 * null or empty at any level.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A message of a school advisory thread: Sender wrote it to Receiver (empty for a top message);
 * DetailedList holds the replies to it.
 */
public class SchoolAdvisoryComment {
	/**
	 * SubjectID and CreatePerson are kept as the reply gave them, and CreatedOn stays text rather
	 * than a parsed date.
	 */
	private String SubjectID;
	private String CreatePerson;
	private String Sender;
	private String Receiver;
	private String Content;
	private String CreatedOn;
	private List<SchoolAdvisoryComment> DetailedList;

	public String getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}

	public String getCreatePerson() {
		return CreatePerson;
	}

	public void setCreatePerson(String createPerson) {
		CreatePerson = createPerson;
	}

	public String getSender() {
		return Sender;
	}

	public void setSender(String sender) {
		Sender = sender;
	}

	public String getReceiver() {
		return Receiver;
	}

	public void setReceiver(String receiver) {
		Receiver = receiver;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	/**
	 * Returns the list itself, so changing it changes this message's replies.
	 */
	public List<SchoolAdvisoryComment> getDetailedList() {
		return DetailedList;
	}

	public void setDetailedList(List<SchoolAdvisoryComment> detailedList) {
		DetailedList = detailedList;
	}
}
