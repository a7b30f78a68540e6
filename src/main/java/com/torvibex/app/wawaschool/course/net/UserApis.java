/*
 * Sends a zipped course to the course service. Every field of UploadParameter goes into the query
 * of its UploadUrl, and the zip goes through FileApi.postFile under the name "file". fastjson then
 * turns the reply's data array into CourseData objects. UploadCourseManager calls this from its
 * worker thread after zipping and setting the zip path and size.
 */
package com.torvibex.app.wawaschool.course.net;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the course service. Blocking; call them off the main thread.
 */
public class UserApis {

    /**
     * Posts the zipped course (parameter's ZipFilePath) to its UploadUrl, the course's description
     * in the query. The service answers {"code":0,"data":[CourseData]}; returns that list, or null
     * when the upload fails.
     */
    public static List<CourseData> uploadResource(Context context, UploadParameter parameter)
            throws IOException {
        // appendQueryParameter encodes each value, so names with spaces or non-Latin characters
        // reach the server intact.
        Uri.Builder url = Uri.parse(parameter.getUploadUrl()).buildUpon()
                .appendQueryParameter("MemberId", parameter.getMemberId())
                .appendQueryParameter("CreateName", parameter.getCreateName())
                .appendQueryParameter("FileName", parameter.getFileName())
                .appendQueryParameter("Type", String.valueOf(parameter.getType()))
                .appendQueryParameter("ResType", String.valueOf(parameter.getResType()))
                .appendQueryParameter("ScreenType", String.valueOf(parameter.getScreenType()))
                .appendQueryParameter("TotalTime", String.valueOf(parameter.getTotalTime()))
                .appendQueryParameter("Size", String.valueOf(parameter.getSize()));
        // ChannelId is added only when positive, Columns and SchoolIds only when not null;
        // otherwise the server sees no such parameter.
        if (parameter.getChannelId() > 0) {
            url.appendQueryParameter("ChannelId", String.valueOf(parameter.getChannelId()));
        }
        if (parameter.getColumns() != null) {
            url.appendQueryParameter("Columns", parameter.getColumns());
        }
        if (parameter.getSchoolIds() != null) {
            url.appendQueryParameter("SchoolIds", parameter.getSchoolIds());
        }
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", new File(parameter.getZipFilePath()));
        JSONObject reply = JSON.parseObject(FileApi.postFile(url.build().toString(), files));
        // getIntValue reads a missing code as 0; any other code, or a missing data array, gives
        // null, which the caller treats like a failed upload.
        JSONArray data = reply != null && reply.getIntValue("code") == 0 ? reply.getJSONArray("data") : null;
        return data != null ? data.toJavaList(CourseData.class) : null;
    }
}
