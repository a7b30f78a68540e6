package com.calnolix.apps.iemaker.base.data;

/**
 * A section (page) of a recorded course: the index of its opening record, its track, its start
 * within that track and within the whole course, and its page file.
 */
public class SectionData {
	public int mRecordId = 0;
	public int mRecordTrackId = 0;
	public long mRelaMilliSeconds = 0;
	public long mAbsoMilliSeconds = 0;
	public String mSectionRes = null;
	/** the section id of the opening record, matched against PageInfo.status */
	public int mSectionId = 0;
}
