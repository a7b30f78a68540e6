/*
 * Receives the parsed upload reply, or null when no body came back.
 */
package com.torvibex.app.wawaschool.slide;

import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;

public interface UploadCallback {
    void onUploadResult(UploadCHWResult result);
}
