/*
 * Shows the schools the resource can be published to and opens the school publish dialog for the
 * tapped one. Each row gets the school's logo, turned into a file URL and loaded through the
 * fragment's thumbnail manager, and its name; the SchoolInfo sits in the row's ViewHolder tag,
 * which onItemClick reads back. Loading goes through the fragment's loadSchools.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class SchoolAdapterHelper extends AdapterViewHelper {

    final PublishResourceFragment fragment;

    SchoolAdapterHelper(PublishResourceFragment fragment, Context context, AdapterView adapterView, int tag) {
        super(context, adapterView, tag);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        SchoolInfo data = (SchoolInfo) getDataAdapter().getItem(position);
        if (data != null) {
            // Reuses the recycled row's holder if any; data is reassigned on each bind, so a tap
            // acts on the school the row currently shows.
            ViewHolder<SchoolInfo> holder
                    = (ViewHolder<SchoolInfo>) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder<SchoolInfo>();
            }
            holder.data = data;
            ImageView thumbnailView = (ImageView) convertView.findViewById(R.id.item_icon);
            if (thumbnailView != null) {
                String thumbUrl = FileUrlUtils.toFileUrl(data.getSchoolLogo());
                fragment.getThumbnailManager().displayThumbnail(thumbUrl, thumbnailView);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
            if (titleView != null) {
                titleView.setText(data.getSchoolName());
            }
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void loadData() {
        fragment.loadSchools();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewHolder<SchoolInfo> holder
                = (ViewHolder<SchoolInfo>) view.getTag();
        if (holder != null && holder.data != null) {
            SchoolInfo data = holder.data;
            // The dialog is prefilled with the fragment's data title and description and bound to
            // the tapped school.
            String confirmText = fragment.getString(R.string.send_to_school_public_course);
            fragment.showPublishToSchoolDialog(confirmText, fragment.dataTitle,
                    fragment.dataDesc, data);
        }
    }
}
