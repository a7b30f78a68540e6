package com.calnolix.apps.iemaker.base.widget;

/**
 * Single callback to discard the content at the given path.
 */
public interface SaveDialog$DiscardHandler {
	public void discard(String path);
}
