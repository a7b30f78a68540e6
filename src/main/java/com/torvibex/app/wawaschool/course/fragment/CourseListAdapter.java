/*
 * Binds each CourseInfo row of the WawaTvFragment's recommended list: thumbnail, title, trimmed
 * creation time, author, view count and five tappable controls. Every control gets the row's
 * CourseInfo as its tag plus a listener that reads the tag back, so the listeners never look up a
 * position. Loading more data goes to the owner's requestRecommendList. Row taps are handled by
 * the content layout's own listener, and onItemClick stays empty.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.galtalin.apps.weike.wawaweike.R;

class CourseListAdapter extends AdapterViewHelper {
    final WawaTvFragment owner;

    CourseListAdapter(WawaTvFragment owner, Context context, AdapterView adapterView, int layoutId) {
        super(context, adapterView, layoutId);
        this.owner = owner;
    }

    @Override
    public void loadData() {
        owner.requestRecommendList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // A row whose data item is null keeps whatever the superclass produced and gets no tags or
        // listeners.
        final CourseInfo item = (CourseInfo) getDataAdapter().getItem(position);
        if (item != null){
            // The holder comes from a recycled row when there is one, and it is stored back as the
            // row's tag after binding.
            ViewHolder<CourseInfo> holder = (ViewHolder<CourseInfo>) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder<CourseInfo>();
            }
            holder.data = item;

            ImageView thumbImageView = (ImageView) convertView
                    .findViewById(R.id.item_icon);
            ImageView videoMarkImageView = (ImageView) convertView
                    .findViewById(R.id.video_mark);
            TextView dateTextView = (TextView) convertView
                    .findViewById(R.id.item_date);
            TextView nameTextView = (TextView) convertView
                    .findViewById(R.id.item_title);
            TextView authorTextView = (TextView) convertView
                    .findViewById(R.id.item_subtitle);
            ImageView itemDetailView = (ImageView) convertView
                    .findViewById(R.id.item_detail);
            TextView markFavoriteTextView = (TextView)convertView.findViewById(R.id.operations_collect);
            TextView shareToClassroomTextView = (TextView)convertView.findViewById(R.id.operations_sharescreen);
            TextView shareToContactsTextView = (TextView)convertView.findViewById(R.id.operations_share);
            LinearLayout itemContentLayout = (LinearLayout) convertView.findViewById(R.id.item_content);

            // The video mark is shown for every bound row. The thumbnail and title views are
            // null-checked, but the date, author, content and control views are used directly, so
            // the layout has to contain them.
            videoMarkImageView.setVisibility(View.VISIBLE);
            if (thumbImageView != null) {
                owner.getThumbnailManager().displayThumbnail(item.getImgurl(), thumbImageView);
            }
            if (nameTextView != null) {
                nameTextView.setText(item.getNickname());
            }
            String updateTime = item.getCreatetime();
            if (!TextUtils.isEmpty(updateTime)) {
                // Everything from the last colon onward is dropped, so a time ending in 12:30:45
                // is shown as 12:30.
                updateTime = updateTime.substring(0, updateTime.lastIndexOf(":"));
                dateTextView
                        .setText(owner.getString(R.string.n_update_date, updateTime));
            }
            StringBuilder sb = new StringBuilder();
            sb.append(owner.getString(R.string.n_author, item.getCreatename()));
            // The view count is appended only when it is positive, so a count of zero shows just
            // the author line.
            if (item.getViewcount() > 0) {
                sb.append(owner.getString(R.string.n_view_count, item.getViewcount()));
            }
            authorTextView.setText(sb.toString());


            // New listener objects are created each time a row is bound. Tapping the content area
            // plays the course through CoursePlayClickListener.
            itemContentLayout.setTag(holder.data);
            itemContentLayout.setOnClickListener(new CoursePlayClickListener(this));

            markFavoriteTextView.setTag(holder.data);
            markFavoriteTextView.setOnClickListener(new CourseCollectClickListener(this));

            shareToContactsTextView.setTag(holder.data);
            // The whole row view is passed as the popup anchor, so the share popup opens against
            // the row that was tapped.
            shareToContactsTextView.setOnClickListener(new CourseMoreClickListener(this, convertView));

            shareToClassroomTextView.setTag(holder.data);
            // The sharescreen control plays the resource URL, and the detail icon opens the course
            // details.
            shareToClassroomTextView.setOnClickListener(new CourseDownloadClickListener(this));

            itemDetailView.setTag(holder.data);
            itemDetailView.setOnClickListener(new CourseShareClickListener(this));

            convertView.setTag(holder);
        }

        return convertView;
    }
}
