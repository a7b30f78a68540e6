/*
 * Receives the parsed configuration list together with the title id that asked for it.
 */
package com.torvibex.app.wawaschool.course.helper;

import com.torvibex.app.wawaschool.pojo.CourseConfig;

import java.util.List;

public interface ConfigCallback {

    void onWawatvConfigFinish(int titleId, List<CourseConfig> configs);
}
