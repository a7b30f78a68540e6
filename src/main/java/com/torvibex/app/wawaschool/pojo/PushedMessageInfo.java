package com.torvibex.app.wawaschool.pojo;

/**
 * A pushed message as reported back to the push service in DelPushList: its Id, its Type and
 * IsDelete 1 when the member deleted it.
 */
public class PushedMessageInfo {
	public String Id, Type;
	public int IsDelete;

	public PushedMessageInfo(String id, String type, int isDelete) {
		Id = id;
		Type = type;
		IsDelete = isDelete;
	}
}
