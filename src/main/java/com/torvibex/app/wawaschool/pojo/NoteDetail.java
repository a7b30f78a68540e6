package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A note as it is saved: its text and the attachments in ContentList.
 */
public class NoteDetail {
	public String MemberId, Title, Content;
	public List<DocContentClass> ContentList;
}
