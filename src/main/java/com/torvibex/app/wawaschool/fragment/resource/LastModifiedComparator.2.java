/*
 * Orders ResourceInfo items newest first by the last-modified time of the file at each item's
 * path; compare casts both arguments and delegates to compareByLastModified.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import com.torvibex.app.wawaschool.pojo.ResourceInfo;

import java.io.File;
import java.util.Comparator;

/**
 * 根据文件的最后更改时间从大到小排序
 */
class LastModifiedComparator implements Comparator {

	final ResourcePicFragment fragment;

	LastModifiedComparator(ResourcePicFragment fragment) {
		this.fragment = fragment;
	}

	public int compareByLastModified(ResourceInfo resourceInfo1,
			ResourceInfo resourceInfo2) {
		File file1 = new File(resourceInfo1.getFilePath());
		File file2 = new File(resourceInfo2.getFilePath());
		long d1 = file1.lastModified();
		long d2 = file2.lastModified();
		// The order is reversed: d1=100 and d2=200 give 1, which places the newer second file
		// first, and equal times give 0.
		return (d1 < d2 ? 1 : d1 > d2 ? -1 : 0);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByLastModified((ResourceInfo) object1,
				(ResourceInfo) object2);
	}
}
