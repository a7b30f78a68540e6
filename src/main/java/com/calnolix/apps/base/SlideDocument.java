/*
 * Data holder for a slide document: a format version string, a title, a selected page and page
 * count that both default to -1, and lists of strokes, children and recordings.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.draw.DrawStroke;
import com.calnolix.apps.base.pagechild.ChildInfo;

import java.util.List;

public class SlideDocument
{
	public String version = "2.1";
	public String title;
	
	public int selectedPage = -1;
	public int pageCount = -1;

	public List<DrawStroke> strokes;
	public List<ChildInfo> children;
	public List<RecordData> records;

}
