/*
 * Orders file items by path. When SlideUtils.sortType is DATE it sorts by modification time,
 * newest first; otherwise it uses Chinese-locale collation of the full path string.
 */
package com.calnolix.apps.base;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

public class SlideFileItem implements Comparable {
	public String path;

	public int compareWithFile(SlideFileItem other) {
		int ret = 0;
		if (SlideUtils.sortType.equals(SlideUtils.SORT_TYPE.DATE)) {
			long v1 = new File(this.path).lastModified();
			long v2 = new File(other.path).lastModified();
			// The arguments are swapped so newer files sort first; a missing file reports 0 from
			// lastModified and so sorts last.
			ret = new Long(v2).compareTo(new Long(v1));
		} else {
			Collator instance = Collator.getInstance(Locale.CHINESE);
			CollationKey k1 = instance.getCollationKey(this.path);
			CollationKey k2 = instance.getCollationKey(other.path);
			ret = k1.compareTo(k2);
		}

		return ret;
	}

	@Override
	public int compareTo(Object another) {
		SlideFileItem other = (SlideFileItem) another;
		return compareWithFile(other);
	}
}
