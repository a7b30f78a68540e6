package com.calnolix.apps.iemaker.base.data;

/**
 * The records of a course as course_index.xml holds them: one RecordItem per event (a JSON
 * object under "sortid"), one RecordTrackItem per voice track.
 */
public class RecorderUtils {

	/**
	 * One recorded event. mTrackName names the track it was recorded on; mStartTime and mEndTime
	 * are milliseconds within that track.
	 */
	public static class RecordItem {
		public long mStartTime = 0;
		public long mEndTime = 0;
		public String mTrackName = null;
		public String mJSONString = null;

		public RecordItem() {
		}

		public RecordItem(RecordItem other) {
			mStartTime = other.mStartTime;
			mEndTime = other.mEndTime;
			mTrackName = other.mTrackName;
			mJSONString = other.mJSONString;
		}
	}

	/**
	 * One voice track: its file name under Audio/, its length in milliseconds and the index of
	 * its first record.
	 */
	public static class RecordTrackItem {
		public String mTitle = null;
		public long mDuration = 0;
		public int mBeginRecordIndex = 0;

		public RecordTrackItem() {
		}

		public RecordTrackItem(RecordTrackItem other) {
			mTitle = other.mTitle;
			mDuration = other.mDuration;
			mBeginRecordIndex = other.mBeginRecordIndex;
		}
	}
}
