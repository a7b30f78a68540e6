package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.child.ChildManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a course: its kind, its picture file (for a video or audio page the thumbnail),
 * the media file of a video or audio page (name), its size, its audio notes, and in the player
 * its place in the tree of pages and sub pages.
 */
public class PageInfo implements Cloneable {
	public enum PAGE_TYPE {
		PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO, AUDIO
	}

	public PAGE_TYPE type;
	public String path;
	public String name;
	public int width;
	public int height;
	public boolean dirty = false;
	public int status = 0;
	public AudioRecordManager audioInfo = null;
	public ChildManager childManager = null;
	/** 0 for a master page, n for the n-th level of sub pages */
	public int position = 0;
	public PageInfo parent = null;
	/** the list this page stands in */
	public List<PageInfo> children = null;
	public ArrayList<PageInfo> subPages = null;

	public PageInfo(PAGE_TYPE type, String path, int width, int height) {
		this(type, null, path, width, height);
	}

	public PageInfo(PAGE_TYPE type, String name, String path, int width, int height) {
		this.type = type;
		this.name = name;
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public int getSubPageCount() {
		return subPages != null ? subPages.size() : 0;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
