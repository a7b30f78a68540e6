/*
 * Receives the list position tapped in the share popup, after the popup is dismissed.
 */
package com.calnolix.apps.share;

public interface ShareCallback {
	void onShare(int position);
}
