/*
 * Holds one row of a media list for display and selection: the resource fields, the list's media
 * type and a selection flag. For a split document, the whole tag with its pages travels along in
 * NewResourceInfoTag.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A row of a media list: a resource's path (its URL), title and thumbnail, the list's MediaType
 * and whether the row is ticked; a whole split document keeps its NewResourceInfoTag.
 */
public class MediaInfo {
	private String Id;
	private String Path;
	private String Title;
	private String Thumbnail;
	private String ShareAddress;
	/**
	 * ResourceType and MediaType are 0 until set.
	 */
	private int ResourceType;
	private int MediaType;
	/**
	 * IsSelect starts false, so a new row is unticked.
	 */
	private boolean IsSelect;
	/**
	 * The field shares its name with its type; Java keeps the two apart, so getNewResourceInfoTag
	 * returns the field.
	 */
	private NewResourceInfoTag NewResourceInfoTag;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	public int getMediaType() {
		return MediaType;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	public boolean isSelect() {
		return IsSelect;
	}

	public void setIsSelect(boolean isSelect) {
		IsSelect = isSelect;
	}

	public NewResourceInfoTag getNewResourceInfoTag() {
		return NewResourceInfoTag;
	}

	public void setNewResourceInfoTag(NewResourceInfoTag newResourceInfoTag) {
		NewResourceInfoTag = newResourceInfoTag;
	}
}
