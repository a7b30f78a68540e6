/*
 * Pairs a sortid tag with a payload that fastjson turns into a JSON string at construction, so
 * later changes to the source object do not reach the stored data.
 */
package com.calnolix.apps.iemaker.base.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class SendData<T> {
	private String sortid = null;
	private String data;
	
	public SendData(String sortid_, T data_)
	{
		sortid = sortid_;
		data = JSON.toJSONString(data_);
	}

	/**
	 * Serializes a whole list, producing a JSON array string.
	 */
	public SendData(String sortid_, ArrayList<T> datas_){
		sortid = sortid_;
		data = JSON.toJSONString(datas_);
	}
	
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getSortid() {
		return sortid;
	}
	public void setSortid(String sortid) {
		this.sortid = sortid;
	}
	
}
