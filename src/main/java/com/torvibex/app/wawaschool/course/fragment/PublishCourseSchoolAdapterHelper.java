/*
 * Adapter helper for publishing destinations loaded from a configuration. Rows show an image taken
 * from the entry's description as a file URL, plus its title. loadData requests the configuration
 * only when the adapter registered under wawatvTypeAdapterId has no data. A click records the
 * entry's position and enabled flag on the fragment, builds an upload parameter, and opens either
 * a school input dialog or a type dialog.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.data.UploadSchoolInfo;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

class PublishCourseSchoolAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishCourseSchoolAdapterHelper(PublishCourseFragment fragment, Context context,
            AdapterView<?> adapterView, int layoutResId) {
        super(context, adapterView, layoutResId);
        this.fragment = fragment;
    }

    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder vh = null;
        view = super.getView(pos, view, parent);
        CourseSelectionInfo courseSelectionInfo = (CourseSelectionInfo) getDataAdapter().getItem(
                pos);
        if (courseSelectionInfo != null) {
            vh = (ViewHolder) view.getTag();
            if (vh == null) {
                vh = new ViewHolder();
            }
            vh.data = courseSelectionInfo;
            ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
            if (icon != null) {
                // The entry's description field carries an image path here, which is turned into a
                // file URL for the image loader.
                this.fragment.imageLoader.displayImage(FileUrlUtils.toFileUrl(courseSelectionInfo.description), null, icon);
            }
            TextView titleView = (TextView) view.findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(courseSelectionInfo.title);
            }
            view.setTag(vh);
        }
        return view;
    }

    public void loadData() {
        // Skipping the load when data is already present avoids fetching the configuration again
        // on every loadData call.
        if (!this.fragment.getAdapterViewHelper(this.fragment.wawatvTypeAdapterId).hasData()) {
            this.fragment.loadWawatvConfig();
        }
    }

    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        ViewHolder vh = (ViewHolder) view.getTag();
        if (vh != null && vh.data != null) {
            CourseSelectionInfo data = (CourseSelectionInfo) vh.data;
            // These two fields are set before either branch, so they reflect the last clicked
            // entry in both paths.
            this.fragment.selectedPosition = data.position;
            this.fragment.selectedEnabled = data.enabled;
            String fileTitle = null;
            // localCourseInfo is read without a null check, so it must be set before a row is
            // clicked.
            if (!TextUtils.isEmpty(this.fragment.localCourseInfo.mPath)) {
                fileTitle = new File(this.fragment.localCourseInfo.mPath).getName();
            }
            // Entries whose position is 99999 take a separate path with a fixed school id and
            // IsCourse set to "1". That path returns before the type dialog.
            if (this.fragment.selectedPosition == 99999) {
                SchoolInfo schoolInfo = new SchoolInfo();
                schoolInfo.setSchoolId("94D451E2-A35B-4406-AE62-BFF164A44B65");
                UploadSchoolInfo uploadSchoolInfo = new UploadSchoolInfo();
                uploadSchoolInfo.SchoolId = "94D451E2-A35B-4406-AE62-BFF164A44B65";
                uploadSchoolInfo.IsCourse = "1";
                this.fragment.uploadParameter = this.fragment.buildUploadParameter(this.fragment.userInfo, this.fragment.localCourseInfo,
                        uploadSchoolInfo, null, -1);
                this.fragment.showSchoolInputDialog(this.fragment.getString(R.string.send_to_sp,
                        new Object[] {
                            data.title
                        }), fileTitle, this.fragment.publishMode, schoolInfo);
                return;
            }
            // Other entries get no school info. Their upload target comes from the fragment for
            // the clicked list position, and the type dialog receives the entry's type.
            this.fragment.uploadParameter = this.fragment.buildUploadParameter(this.fragment.userInfo, this.fragment.localCourseInfo, null, this.fragment.getUploadTarget(
                    pos), -1);
            this.fragment.showTypeDialog(this.fragment.getString(R.string.send_to_sp, new Object[] {
                data.title
            }), fileTitle, data.type);
        }
    }
}
