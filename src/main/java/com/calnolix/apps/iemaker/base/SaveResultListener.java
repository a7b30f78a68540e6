/*
 * Receives the result of a course info update; saved is false when nothing changed.
 */
package com.calnolix.apps.iemaker.base;

public interface SaveResultListener {
    public void onSaveResult(boolean saved, String courseDir,
	    String courseName, long totalDuration, String subject, String category);
}
