/*
 * Holds one syllabus book as a plain bean whose id, name and cover address are set and read only
 * through their accessors, with no checks.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A syllabus book from an outline list.
 */
public class Outline {
	/**
	 * Id is kept as text, so it is passed on exactly as the reply gave it.
	 */
	private String Id;
	private String BookName;
	private String CoverUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getBookName() {
		return BookName;
	}

	public void setBookName(String bookName) {
		BookName = bookName;
	}

	public String getCoverUrl() {
		return CoverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		CoverUrl = coverUrl;
	}
}
