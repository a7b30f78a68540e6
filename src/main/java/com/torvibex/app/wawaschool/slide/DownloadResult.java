/*
 * Download outcome: a success flag that is false by default, and a DownloadChwDto created up front
 * so that the path and size can be set without a null check.
 */
package com.torvibex.app.wawaschool.slide;

import com.torvibex.app.wawaschool.pojo.DownloadChwDto;

public class DownloadResult {

    boolean success;
    DownloadChwDto downloadInfo = new DownloadChwDto();

    DownloadResult() {
    }

}
