/*
 * Binds NewResourceInfo rows for WawaCourseNewFragment's list, and hands data loading to the
 * fragment's loadCourses. getView lets the base helper create or reuse the row, then sets the
 * title, the formatted creation time and the thumbnail, and shows marks that depend on the type.
 * The delete, publish, share, share-screen and body views all use the fragment as their click
 * listener and carry the row's NewResourceInfo as their tag. That lets the fragment's onClick find
 * the resource from the clicked view. Item clicks through onItemClick do nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class WawaCourseResourceAdapterHelper extends AdapterViewHelper {
    final WawaCourseNewFragment outerFragment;

    WawaCourseResourceAdapterHelper(WawaCourseNewFragment outerFragment, Context context,
            AdapterView adapterView, int itemViewLayout) {
        super(context, adapterView, itemViewLayout);
        this.outerFragment = outerFragment;
    }

    /**
     * Item clicks are ignored here; a tap on the cs_body view reaches the fragment's onClick
     * instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void loadData() {
        outerFragment.loadCourses();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        NewResourceInfo resourceInfo =
                (NewResourceInfo) getDataAdapter().getItem(position);
        // A null item returns the row as the base helper gave it, without setting a holder tag.
        if (resourceInfo != null) {
            ViewHolder<NewResourceInfo> holder =
                    (ViewHolder<NewResourceInfo>) convertView.getTag();
            // A reused row already carries a holder in its tag; a new holder is made only for
            // fresh rows, and it is stored back at the end.
            if (holder == null) {
                holder = new ViewHolder<NewResourceInfo>();
            }
            holder.data = resourceInfo;

            // The title, subtitle, icon, both marks and the share-screen views are used below
            // without null checks, so the layout must contain each of them.
            TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            View alarmView = convertView.findViewById(R.id.item_alarm);
            TextView itemAuthor = (TextView) convertView.findViewById(R.id.item_author);
            CircleImageView userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            ImageView fileToHtml = (ImageView) convertView.findViewById(R.id.chm_mark);
            ImageView previewImg = (ImageView) convertView.findViewById(R.id.video_mark);
            ImageView shareScreetLine = (ImageView) convertView.findViewById(
                    R.id.operations_sharescreen_line);
            RelativeLayout shareScreenLayout = (RelativeLayout) convertView.findViewById(
                    R.id.operations_sharescreen_layout);

            // Each button is optional in the layout. The listener and tag are set again on every
            // bind, because a reused row still holds the previous item's tag.
            View deleteButton = convertView.findViewById(R.id.cs_delete);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(outerFragment);
                deleteButton.setTag(resourceInfo);
            }

            View publishButton = convertView.findViewById(R.id.operations_publish);
            if (publishButton != null) {
                publishButton.setOnClickListener(outerFragment);
                publishButton.setTag(resourceInfo);
            }

            View shareScreenButton = convertView.findViewById(R.id.operations_sharescreen);
            if (shareScreenButton != null) {
                shareScreenButton.setOnClickListener(outerFragment);
                shareScreenButton.setTag(resourceInfo);
            }

            View shareButton = convertView.findViewById(R.id.operations_share);
            if (shareButton != null) {
                shareButton.setOnClickListener(outerFragment);
                shareButton.setTag(resourceInfo);
            }

            View bodyLayout = convertView.findViewById(R.id.cs_body);
            if (bodyLayout != null) {
                bodyLayout.setOnClickListener(outerFragment);
                bodyLayout.setTag(resourceInfo);
            }

            titleView.setText(resourceInfo.getTitle());

            String subtitle = "";
            // Only a time in yyyy-MM-dd HH:mm:ss form is shown. An empty value, or one that
            // parseDate cannot read, sets an empty subtitle, which clears the text left by a
            // reused row.
            if (resourceInfo.getCreatedTime() != null
                    && !TextUtils.isEmpty(resourceInfo.getCreatedTime())) {
                Date date = com.torvibex.app.wawaschool.common.DateUtils.parseDate(
                        resourceInfo.getCreatedTime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    subtitle += com.torvibex.app.wawaschool.common.DateUtils.formatDateTime(date);
                }
            }
            subtitleView.setText(subtitle);

            // An empty thumbnail cancels the row's earlier load and clears the icon.
            outerFragment.loader.display(resourceInfo.getThumbnail(), getDataAdapter(), iconView);

            // Both marks are hidden first, so a reused row never keeps a mark from its previous
            // item.
            fileToHtml.setVisibility(View.INVISIBLE);
            previewImg.setVisibility(View.INVISIBLE);
            // Types 16 and 19 show the preview mark and the share-screen controls, and type 18
            // shows the file mark and sets the share-screen controls to GONE. Any other type keeps
            // both marks hidden and leaves the share-screen visibility from the reused row
            // unchanged.
            if (resourceInfo.getResourceType() == 16 || resourceInfo.getResourceType() == 19) {
                fileToHtml.setVisibility(View.INVISIBLE);
                previewImg.setVisibility(View.VISIBLE);
                shareScreetLine.setVisibility(View.VISIBLE);
                shareScreenLayout.setVisibility(View.VISIBLE);
            } else if (resourceInfo.getResourceType() == 18) {
                fileToHtml.setVisibility(View.VISIBLE);
                previewImg.setVisibility(View.INVISIBLE);
                shareScreetLine.setVisibility(View.GONE);
                shareScreenLayout.setVisibility(View.GONE);
            }

            // The holder, now pointing at this item, is stored back on the row for the next reuse.
            convertView.setTag(holder);
        }
        return convertView;
    }
}
