package com.torvibex.app.wawaschool.course.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.UploadCourseType;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.torvibex.app.wawaschool.pojo.UploadSchoolSpaceParam;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads local courses in the background, one thread (CourseUploadTask) per course folder: the
 * folder is zipped and sent to the file server, then the course is saved into the school's space
 * (an upload to a school) or the member's personal space. A course already uploading is refused.
 */
public class UploadCourseManager {
    private static UploadCourseManager instance;

    final Context mContext;
    final Map<String, CourseUploadTask> mThreadList = new HashMap<String, CourseUploadTask>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int mUploadType;

    private UploadCourseManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UploadCourseManager getDefault(Context context) {
        if (instance == null) {
            instance = new UploadCourseManager(context);
        }
        return instance;
    }

    public synchronized boolean isUploading(String path) {
        return path != null && mThreadList.containsKey(path);
    }

    /** Starts the upload; false when this course is uploading already. */
    public synchronized boolean upload(UploadParameter param, int uploadType) {
        if (param == null || isUploading(param.getFilePath())) {
            return false;
        }
        mUploadType = uploadType;
        CourseUploadTask task = new CourseUploadTask(this, param);
        mThreadList.put(param.getFilePath(), task);
        task.start();
        return true;
    }

    /** Zips the course and sends it to the file server (worker thread); null when it fails. */
    public List<CourseData> uploadToHKServer(UploadParameter param) {
        new File(FileUtils.TEMP_FOLDER).mkdirs();
        File zipFile = new File(FileUtils.TEMP_FOLDER, FileUtils.getAvailableFileName(
                param.getFileName() + ".zip", FileUtils.TEMP_FOLDER, ".zip"));
        if (!FileUtils.zip(new File(param.getFilePath()), zipFile)) {
            return null;
        }
        param.setZipFilePath(zipFile.getPath());
        param.setSize(zipFile.length());
        try {
            return UserApis.uploadResource(mContext, param);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * Saves the uploaded course into the school's space, in the syllabus section chosen, or else
     * into the member's personal space.
     */
    void commitCourseToWawaCourse(CourseData course, UploadParameter param, int uploadType) {
        final CSMyShareUploadEntry entry = new CSMyShareUploadEntry();
        entry.Title = course.nickname;
        entry.MicroID = String.valueOf(course.id);
        entry.MemberId = param.getMemberId();
        entry.Type = uploadType;
        String url = "http://api.edu-platform.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace";
        String json = JSON.toJSONString(entry);
        Listener<String> listener = new PersonalSpaceUploadListener(this);
        if (uploadType == UploadCourseType.SCHOOL_SPACE) {
            UploadSchoolSpaceParam school = new UploadSchoolSpaceParam();
            school.Title = entry.Title;
            school.MicroID = entry.MicroID;
            school.MemberId = entry.MemberId;
            school.SchoolId = param.getSchoolIds();
            school.OutlineId = param.getOutlineId();
            school.SectionId = param.getSectionId();
            url = "http://api.edu-platform.example/api/mobile/WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace";
            json = JSON.toJSONString(school);
            listener = new PublishCourseListener(this);
        }
        final PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url, json, listener);
        handler.post(new Runnable() {
            public void run() {
                request.start(mContext);
            }
        });
    }

    void showToast(final Context context, final int resId) {
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
