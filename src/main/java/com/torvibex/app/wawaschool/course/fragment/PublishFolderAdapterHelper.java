/*
 * Adapter helper for resource-type folders a local course can be published into. Rows show the
 * drawable id held in status and the string id held in count, and loadData asks the fragment to
 * set up its resource types. A click builds the upload parameter from the fragment's mapping of
 * the row's type. It then opens a typed input dialog.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

class PublishFolderAdapterHelper extends AdapterViewHelper {
    final PublishCourseFragment fragment;

    PublishFolderAdapterHelper(PublishCourseFragment fragment, Context context, AdapterView<?> adapterView, int layoutResId) {
        super(context, adapterView, layoutResId);
        this.fragment = fragment;
    }

    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        view = super.getView(pos, view, viewGroup);
        CourseSelectionInfo courseSelectionInfo = (CourseSelectionInfo) getDataAdapter().getItem(pos);
        if (courseSelectionInfo != null) {
            // A recycled view keeps its holder, which is refreshed with this row's data and
            // reattached.
            vh = (ViewHolder) view.getTag();
            if (vh == null) {
                vh = new ViewHolder();
            }
            vh.data = courseSelectionInfo;
            ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
            if (icon != null) {
                icon.setImageResource(courseSelectionInfo.status);
            }
            TextView titleView = (TextView) view.findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(courseSelectionInfo.count);
            }
            view.setTag(vh);
        }
        return view;
    }

    public void loadData() {
        this.fragment.initResourceTypes();
    }

    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        ViewHolder vh = (ViewHolder) view.getTag();
        if (vh != null && vh.data != null) {
            CourseSelectionInfo data = (CourseSelectionInfo) vh.data;
            String fileTitle = null;
            // localCourseInfo must be non-null here; its file name, extension included, becomes
            // the default title.
            if (!TextUtils.isEmpty(this.fragment.localCourseInfo.mPath)) {
                fileTitle = new File(this.fragment.localCourseInfo.mPath).getName();
            }
            // The row's type is converted by getUploadType before building the parameter, while
            // the dialog below receives the raw type.
            this.fragment.uploadParameter = this.fragment.buildUploadParameter(this.fragment.userInfo, this.fragment.localCourseInfo, null, null, this.fragment.getUploadType(data.type));
            // The dialog title names the destination through the row's count string resource.
            this.fragment.showTypedInputDialog(this.fragment.getString(R.string.send_to_sp, new Object[]{this.fragment.getString(data.count)}), fileTitle, this.fragment.publishMode, data.type);
        }
    }
}
