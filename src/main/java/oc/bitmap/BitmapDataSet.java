/*
 * A list of bitmap holders that recycles, through the pool, the bitmaps outside a band of indices
 * in use, or every bitmap when asked.
 */
package oc.bitmap;

import java.util.ArrayList;

public class BitmapDataSet extends ArrayList<BitmapHolder> {
	private BitmapPool mSpy;
	private int mBUI; // Bottom using index;
	private int mTUI; // Top using index;

	public BitmapDataSet(BitmapPool spy) {
		mSpy = spy;
		mBUI = 0;
		mTUI = 0;
	}
	
	public void release(boolean releaseAll) {
		if (mSpy != null) {
			int i = 0;
			for (BitmapHolder b : this) {
				// The kept band runs from the top index to the bottom index inclusive; with top 2
				// and bottom 5, indices 0, 1 and 6 onward are recycled.
				if ((releaseAll || (i < mTUI || i > mBUI)) && (b.bitmap != null) && !b.bitmap.isRecycled()) {
					mSpy.recycle(b.bitmap);
					b.bitmap = null;
				}
				i = i + 1;
			}
		}
	}
	
	public void setBottomUsingIndex(int index) {
		mBUI = index;
	}
	
	public void setTopUsingIndex (int index) {
		mTUI = index;
	}
}
