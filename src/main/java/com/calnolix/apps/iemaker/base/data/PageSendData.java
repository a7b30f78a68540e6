/*
 * Serializable snapshot of one slide page that copies the type, path, size and recorded audio data
 * out of a PageInfo so they can be sent elsewhere. sortid tags every instance as "slidepage" by
 * default, and the public fields are also exposed through getter and setter pairs whose names keep
 * the m prefix.
 */
package com.calnolix.apps.iemaker.base.data;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageInfo.PAGE_TYPE;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import java.io.Serializable;
import java.util.ArrayList;

public class PageSendData implements Serializable {
	/**
	 * Defaults to "slidepage" for every instance, including those made with the no-argument
	 * constructor.
	 */
	public String sortid = "slidepage";
	public PAGE_TYPE mPageType;
	public String mPath;
	public int mPageWidth;
	public int mPageHeight;
	/**
	 * Stays null unless set, or copied from a PageInfo that has audio info.
	 */
	private ArrayList<AudioRecorderData> mAudioRecorderDatas = null;

	/**
	 * Leaves mPageType, mPath and the audio list null and both sizes 0 until they are set.
	 */
	public PageSendData(){

	}

	public PageSendData(PageInfo pageInfo)
	{
		mPageType = pageInfo.type;
		mPath = pageInfo.path;
		mPageWidth = pageInfo.width;
		mPageHeight = pageInfo.height;
		// When pageInfo has no audioInfo the audio list stays null, so readers of
		// getmAudioRecorderDatas must handle null.
		if(pageInfo.audioInfo != null)
			mAudioRecorderDatas = pageInfo.audioInfo.getRecorderDatas();
	}

	public String getSortid() {
		return sortid;
	}

	public void setSortid(String sortid) {
		this.sortid = sortid;
	}

	public ArrayList<AudioRecorderData> getmAudioRecorderDatas() {
		return mAudioRecorderDatas;
	}

	public void setmAudioRecorderDatas(ArrayList<AudioRecorderData> mAudioRecorderDatas) {
		this.mAudioRecorderDatas = mAudioRecorderDatas;
	}

	public int getmPageHeight() {
		return mPageHeight;
	}

	public void setmPageHeight(int mPageHeight) {
		this.mPageHeight = mPageHeight;
	}

	public int getmPageWidth() {
		return mPageWidth;
	}

	public void setmPageWidth(int mPageWidth) {
		this.mPageWidth = mPageWidth;
	}

	public String getmPath() {
		return mPath;
	}

	public void setmPath(String mPath) {
		this.mPath = mPath;
	}

	public PAGE_TYPE getmPageType() {
		return mPageType;
	}

	public void setmPageType(PAGE_TYPE mPageType) {
		this.mPageType = mPageType;
	}
}
