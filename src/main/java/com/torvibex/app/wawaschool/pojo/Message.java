/*
 * Represents one message entry with display fields, an unread count and two integer flags.
 * toMessageDTO converts it to a MessageDTO and turns the time text into epoch milliseconds,
 * returning null whenever that step fails.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

//消息
public class  Message implements Serializable {
	private  String id;
	private  String title;
	private  String subTitle;
	private  int type;
	/**
	 * toMessageDTO reads this field, not datetime, so only time has to be in the "yyyy-MM-dd
	 * HH:mm:ss" form.
	 */
	private  String time;
	private  int newCount;
	private  String iconUrl;
	private  String datetime;
	private  int IsWawaTong;
	/**
	 * Category and IsWawaTong are not passed to the MessageDTO constructor; they are applied
	 * through setters once the DTO exists.
	 */
	private  int Category;

	public int getCategory() {
		return Category;
	}
	public String getDatetime() {
		return datetime;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	public String getId() {
		return id;
	}
	public int getIsWawaTong() {
		return IsWawaTong;
	}

	public int getNewCount() {
		return newCount;
	}

	public String getSubTitle() {
		return subTitle;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}

	public void setCategory(int Category) {
		 this.Category = Category;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsWawaTong(int isWawaTong) {
		IsWawaTong = isWawaTong;
	}
	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Parses time with a new SimpleDateFormat on each call, in the default time zone, so the same
	 * text can yield different millisecond values on devices set to different zones. A null time,
	 * a text in another pattern or any other exception makes the method return null, so callers
	 * must check for null.
	 */
	public MessageDTO toMessageDTO() {
		MessageDTO dto = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = dateFormat.parse(time);
			long createTime = date.getTime();
			dto = new MessageDTO(id, type, title, subTitle,
					createTime, newCount);
			dto.setIsWawaTong(IsWawaTong);
			dto.setCategory(Category);
		} catch (Exception e) {
			// The catch covers every exception from parsing and DTO construction, and any partly
			// built DTO is discarded.
			dto = null;
		}
		return dto;
	}
}
