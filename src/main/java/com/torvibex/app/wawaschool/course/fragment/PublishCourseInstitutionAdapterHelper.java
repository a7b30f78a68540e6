/*
 * Adapter helper for the list of institutions a course can be sent to. getView fills each row with
 * a school logo thumbnail and name, and loadData asks the fragment to load schools. A click builds
 * the fragment's upload parameter for that school, then opens the school input dialog. A local
 * course file and a resource info object each produce their own upload parameter. When both are
 * set, the resource info one wins because it is assigned second.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

class PublishCourseInstitutionAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishCourseInstitutionAdapterHelper(PublishCourseFragment fragment, Context context,
            AdapterView<?> adapterView, int layoutResId) {
        super(context, adapterView, layoutResId);
        this.fragment = fragment;
    }

    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder vh = null;
        view = super.getView(pos, view, parent);
        SchoolInfo schoolInfo = (SchoolInfo) getDataAdapter().getItem(pos);
        if (schoolInfo != null) {
            // A holder from a recycled view is reused; otherwise a fresh one is made, and either
            // way it is attached at the end.
            vh = (ViewHolder) view.getTag();
            if (vh == null) {
                vh = new ViewHolder();
            }
            vh.data = schoolInfo;
            ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
            if (icon != null) {
                this.fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(schoolInfo.getSchoolLogo()),
                        icon);
            }
            TextView titleView = (TextView) view.findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(schoolInfo.getSchoolName());
            }
            view.setTag(vh);
        }
        return view;
    }

    public void loadData() {
        this.fragment.loadSchools();
    }

    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        String fileTitle = null;
        ViewHolder vh = (ViewHolder) view.getTag();
        // The click only proceeds when the row carries data and pos indexes into the fragment's
        // schools list, which is read instead of the row's tag.
        if (vh != null && vh.data != null && this.fragment.schools != null && this.fragment.schools.size() > 0
                && pos < this.fragment.schools.size()) {
            SchoolInfo schoolInfo = this.fragment.schools.get(pos);
            UploadSchoolInfo uploadSchoolInfo = new UploadSchoolInfo();
            uploadSchoolInfo.SchoolId = schoolInfo.getSchoolId();
            String resDomain = schoolInfo.getResDomain();
            if (!TextUtils.isEmpty(resDomain)) {
                // Only one trailing slash is removed, so a domain ending in two slashes keeps one.
                if (resDomain.endsWith("/")) {
                    resDomain = resDomain.substring(0, resDomain.length() - 1);
                }
                uploadSchoolInfo.ResDomain = resDomain;
            }
            uploadSchoolInfo.IsCourse = "1";
            // For a local course, the title defaults to the file name of its path, extension
            // included.
            if (this.fragment.localCourseInfo != null) {
                this.fragment.uploadParameter = this.fragment.buildUploadParameter(this.fragment.userInfo, this.fragment.localCourseInfo,
                        uploadSchoolInfo, null, -1);
                if (!TextUtils.isEmpty(this.fragment.localCourseInfo.mPath)) {
                    fileTitle = new File(this.fragment.localCourseInfo.mPath).getName();
                }
            }
            // The resource info branch runs after the local course branch and overwrites both the
            // title and the upload parameter. Its micro id must parse as an int.
            if (this.fragment.mResInfo != null) {
                fileTitle = this.fragment.mResInfo.getTitle();
                this.fragment.uploadParameter = new UploadParameter();
                this.fragment.uploadParameter.setType(-1);
                this.fragment.uploadParameter.setMemberId(this.fragment.userInfo.getMemberId());
                this.fragment.uploadParameter.setUploadSchoolInfo(uploadSchoolInfo);
                CourseData courseData = new CourseData();
                courseData.id = Integer.parseInt(this.fragment.mResInfo.getMicroId());
                courseData.nickname = this.fragment.mResInfo.getTitle();
                courseData.type = this.fragment.mResInfo.getResourceType();
                this.fragment.uploadParameter.setCourseData(courseData);
            }
            // The dialog gets the send-to-institution label, the chosen file title (which may be
            // null), the fragment's publishMode and the clicked school.
            this.fragment.showSchoolInputDialog(this.fragment.getString(R.string.send_to_institution),
                    fileTitle, this.fragment.publishMode, schoolInfo);
        }
    }
}
