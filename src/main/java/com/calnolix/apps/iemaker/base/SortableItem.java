/*
 * Orders items by the global BaseUtils.sortType: by last view time, newest first, or by title
 * using Chinese collation.
 */
package com.calnolix.apps.iemaker.base;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

public class SortableItem implements Comparable<SortableItem> {

    public String mTitle = "";
    public long mLastViewTime = 0;

    @Override
    public int compareTo(SortableItem another) {
	int result = 0;
	if (BaseUtils.sortType.equals(BaseUtils.SORT_TYPE.DATE)) {
	    long time1 = 0;
	    if (mLastViewTime > 0)
		time1 = mLastViewTime;
	    long time2 = 0;
	    if (another.mLastViewTime > 0)
		time2 = another.mLastViewTime;
	    Long t1 = new Long(time2);
	    // Comparing the other item's time with this one reverses the order, so the newer item
	    // comes first; a non-positive time counts as 0.
	    result = t1.compareTo(time1);
	} else {
	    // A null title on either side makes the two items compare as equal.
	    if (mTitle != null && another.mTitle != null) {
		// 按中文排序规则比较标题
		Collator collator = Collator.getInstance(Locale.CHINESE);
		CollationKey key1 = collator.getCollationKey(mTitle);
		CollationKey key2 = collator.getCollationKey(another.mTitle);
		result = key1.compareTo(key2);
	    }
	}
	return result;
    }
}
