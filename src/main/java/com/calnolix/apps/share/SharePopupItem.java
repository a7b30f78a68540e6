package com.calnolix.apps.share;

/**
 * One share target of the popup: its label string, its icon and the platform it shares to
 * (0 WeChat, 1 WeChat Moments, 2 QQ, 3 Qzone, 4 contacts).
 */
public class SharePopupItem {
	private int label;
	private int iconId;
	private int shareType;

	public SharePopupItem(int label, int iconId, int shareType) {
		this.label = label;
		this.iconId = iconId;
		this.shareType = shareType;
	}

	public int getLabel() {
		return label;
	}

	public int getIconId() {
		return iconId;
	}

	public int getShareType() {
		return shareType;
	}
}
