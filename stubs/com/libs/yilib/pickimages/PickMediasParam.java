// Stand-in for the yilib media picker's input (outside library, not available).
package com.libs.yilib.pickimages;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What PickMediasActivity lists: mMediaType 0 images, 2 audio, 8 PDF; at most mPickLimitCount
 * files (0 = no limit) found under mSearchPath, skipping folders whose path holds a skip key.
 */
public class PickMediasParam implements Serializable {
	public int mMediaType;
	public int mColumns;
	public String mConfirmBtnName;
	public boolean mIsActivityCalled;
	public int mDefaultImage;
	public int mPickLimitCount;
	public String mTitle;
	public String mSearchPath;
	public String mShowCountFormatString;
	public ArrayList<String> mSkipKeysOfFolder;
}
