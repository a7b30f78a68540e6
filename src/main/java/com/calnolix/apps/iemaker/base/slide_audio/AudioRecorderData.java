/*
 * Serializable state of one audio marker, shared by AudioRecorder and the record manager. It holds
 * the file path, an id taken from the current time, the playback state and the position in global
 * coordinates. It also holds the type bits used by checkRecorderType, the owner id, the record or
 * local audio kind and an icon colour index. The constructors differ in whether they build a
 * timestamped file name, take a path as given or take an explicit id.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecorderData implements Serializable, Cloneable {
	public static final int AUDIO_TYPE_RECORD = 0;
	public static final int AUDIO_TYPE_LOCAL = 1;

	public String mSavePath;
	public int mDuration;
	public long mId;
	public int mState;
	public int mRelativeX;
	public int mRelativeY;
	public int mType = AudioRecorder.TYPE_ALL;
	public boolean mbDelete = false;
	public String mOwnerId;
	public int mAudioType = AUDIO_TYPE_RECORD;
	public int mColor;

	/**
	 * Appends a timestamped file name to dir. With a null dir the path stays null, the id stays 0
	 * and mType keeps TYPE_ALL.
	 */
	public AudioRecorderData(String dir, int type, int recoderType) {
		if (dir != null) {
			mSavePath = new String(dir + getSavePath());
			mId = getId();
			mType = recoderType;
		}
	}
	
	public AudioRecorderData(int type, String dir, int recoderType) {
		mSavePath = new String(dir);
		mId = getId();
		mType = recoderType;
	}
	
	public AudioRecorderData(int type, long id, String dir, int recoderType) {
		mSavePath = new String(dir);
		mId = id;
		mType = recoderType;
	}

	public AudioRecorderData(int type, long id, String dir, int recoderType, int color) {
		mSavePath = new String(dir);
		mId = id;
		mType = recoderType;
		mColor = color;
	}

	public AudioRecorderData() {

	}
	
	/**
	 * Copies position, state, type, colour, owner and a new String of the path; mbDelete and
	 * mAudioType keep their defaults.
	 */
	public AudioRecorderData(AudioRecorderData src) {
		if(src.mSavePath != null) {
			mSavePath = new String(src.mSavePath);
		}
		mId = src.mId;
		mDuration = src.mDuration;
		mState = src.mState;
		mRelativeX = src.mRelativeX;
		mRelativeY = src.mRelativeY;
		mType = src.mType;
		mColor = src.mColor;
		mOwnerId = src.mOwnerId;
	}

	/**
	 * With no directory, mSavePath is the bare timestamped file name.
	 */
	public AudioRecorderData(int record) {
		mSavePath = getSavePath();
		mId = getId();
		mType = record;
	}

	public AudioRecorderData(int type, int recoderType) {
		mSavePath = getSavePath();
		mId = getId();
		mType = recoderType;
	}

	private long getId() {
		// Current time in milliseconds, so ids follow creation order.
		return System.currentTimeMillis();
	}

	private String getSavePath(){
		// Gives a name of year_month_day-hour_minute_second plus ".m4a", which sorts by time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss"); 
		Date curDate =  new Date(System.currentTimeMillis());
		String fileName = format.format(curDate);
		return fileName+".m4a";
	}
	
	@Override
	public Object clone(){
		Object result = null;
		try {
			// Object.clone gives a shallow field copy; the catch branch builds a copy by hand.
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			AudioRecorderData clone = new AudioRecorderData();
			result = clone;
			
			clone.mSavePath = mSavePath;
			clone.mDuration = mDuration;
			clone.mId = mId;
			clone.mState = mState;
			clone.mRelativeX = mRelativeX;
			clone.mRelativeY = mRelativeY;
			clone.mType = mType;
			clone.mbDelete = mbDelete;
			clone.mOwnerId = mOwnerId;
			clone.mColor = mColor;
		}
		return result;
	}

	public String getmSavePath() {
		return mSavePath;
	}

	public void setmSavePath(String mSavePath) {
		this.mSavePath = mSavePath;
	}

	public int getmDuration() {
		return mDuration;
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public int getmRelativeX() {
		return mRelativeX;
	}

	public void setmRelativeX(int mRelativeX) {
		this.mRelativeX = mRelativeX;
	}

	public int getmRelativeY() {
		return mRelativeY;
	}

	public void setmRelativeY(int mRelativeY) {
		this.mRelativeY = mRelativeY;
	}

	public boolean isMbDelete() {
		return mbDelete;
	}

	public void setMbDelete(boolean mbDelete) {
		this.mbDelete = mbDelete;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}
	

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

}
