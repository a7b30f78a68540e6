package com.torvibex.app.wawaschool.edit_templates;

import java.io.Serializable;

public class ShareReplayTemplatesHelper$ShareReplayParams implements Serializable {
	public String mShareId = null;
	public String mToId = null;
	public String mAttachmentUrl = null;
}
