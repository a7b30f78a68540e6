/*
 * Adapter helper for online destination types. Each row shows the icon resource held in its
 * CourseSelectionInfo status and the string resource in its count, and loadData asks the fragment
 * to refresh the cloud types. A click builds the fragment's upload parameter for the row's type.
 * It then opens a rename dialog titled with that destination's name.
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
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

class PublishCourseOnlineAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishCourseOnlineAdapterHelper(PublishCourseFragment fragment,
            Context context, AdapterView<?> adapterView, int layoutResId) {
        super(context, adapterView, layoutResId);
        this.fragment = fragment;
    }

    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder vh = null;
        // The base helper supplies or recycles the row view before it is filled.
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
                // status holds a drawable resource id here, not a state value.
                icon.setImageResource(courseSelectionInfo.status);
            }
            TextView titleView = (TextView) view.findViewById(R.id.item_title);
            if (titleView != null) {
                // count is used as a string resource id, both here and in the click handler's
                // getString call.
                titleView.setText(courseSelectionInfo.count);
            }
            view.setTag(vh);
        }
        return view;
    }

    public void loadData() {
        this.fragment.refreshCloudTypes();
    }

    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        ViewHolder vh = (ViewHolder) view.getTag();
        // Rows without a tagged holder or data are ignored.
        if (vh != null && vh.data != null) {
            CourseSelectionInfo data = (CourseSelectionInfo) vh.data;
            String fileTitle = null;
            // A local course contributes its file name as the title and a parameter built by the
            // fragment for the row's type.
            if (this.fragment.localCourseInfo != null) {
                if (!TextUtils.isEmpty(this.fragment.localCourseInfo.mPath)) {
                    fileTitle = new File(this.fragment.localCourseInfo.mPath).getName();
                }
                this.fragment.uploadParameter = this.fragment.buildUploadParameter(this.fragment.userInfo, this.fragment.localCourseInfo, null, null,
                        data.type);
            }
            // Set after the local branch, resource info replaces the title and the upload
            // parameter. Its micro id must parse as an int.
            if (this.fragment.mResInfo != null) {
                fileTitle = this.fragment.mResInfo.getTitle();
                this.fragment.uploadParameter = new UploadParameter();
                this.fragment.uploadParameter.setType(data.type);
                this.fragment.uploadParameter.setMemberId(this.fragment.userInfo.getMemberId());
                CourseData courseData = new CourseData();
                courseData.id = Integer.parseInt(this.fragment.mResInfo.getMicroId());
                courseData.nickname = this.fragment.mResInfo.getTitle();
                courseData.type = this.fragment.mResInfo.getResourceType();
                this.fragment.uploadParameter.setCourseData(courseData);
            }
            // The dialog receives the current title, which is null when neither source is set, and
            // the row's type.
            this.fragment.showRenameDialog(this.fragment.getString(R.string.send_to_sp, new Object[] {
                this.fragment.getString(data.count)
            }), fileTitle, data.type);
        }
    }
}
