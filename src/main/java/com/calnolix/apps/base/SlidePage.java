/*
 * Page model extending BasePage, with a page type that defaults to PDF_IMAGE and a modified flag.
 * Both constructors create any missing stroke, child or record list, so all three are non-null
 * after construction.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.SlideManager.PAGE_TYPE;
import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.draw.DrawStroke;
import com.calnolix.apps.base.pagechild.ChildInfo;

import java.util.ArrayList;
import java.util.List;

public class SlidePage extends BasePage
{
	PAGE_TYPE pageType = PAGE_TYPE.PDF_IMAGE;
	boolean modified = false;
	
	public SlidePage()
	{
		super();
		ensureLists();
	}

	public SlidePage( PAGE_TYPE pageType, String title )
	{
		super();
		this.pageType = pageType;
		this.title = title;
		ensureLists();
	}

	private void ensureLists()
	{
		if ( this.strokes == null )
			this.strokes = new ArrayList<DrawStroke>();

		if ( this.children == null )
			this.children = new ArrayList<ChildInfo>();

		if ( this.records == null )
			this.records = new ArrayList<RecordData>();
	}

	/**
	 * Returns the stroke list itself, so changes made through it change this page.
	 */
	public List<DrawStroke> getPages()
	{
		return strokes;
	}

	/**
	 * Only recreates a missing stroke list; children and records are left as they are.
	 */
	public void ensurePages()
	{
		if ( strokes == null )
			strokes = new ArrayList<DrawStroke>();
	}
}
