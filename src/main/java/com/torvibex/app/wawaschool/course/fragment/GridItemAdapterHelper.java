/*
 * Binds each course in the grid fragment's data adapter to a grid cell and connects the cell's
 * buttons to the per-item listeners in this package. The fragment's gridType chooses which marks
 * and controls a cell shows. For type 2 the course's own fields are first copied into the fields
 * that the shared binding code reads. Every clickable view is tagged with the CourseInfo, so its
 * listener can get the item back from the clicked view. Loading more data is handed back to the
 * fragment's reloadCourses.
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

class GridItemAdapterHelper extends AdapterViewHelper {
    final WawatvGridFragment fragment;

    GridItemAdapterHelper(WawatvGridFragment fragment, Context context, AdapterView adapterView, int viewLayoutId) {
        super(context, adapterView, viewLayoutId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class supplies the inflated or recycled view, and this method fills it from the
        // data adapter's item at the same position.
        View view = super.getView(position, convertView, parent);

        final CourseInfo courseInfo = (CourseInfo) getDataAdapter().getItem(position);
        if (courseInfo != null) {
            ViewHolder<CourseInfo> holder = (ViewHolder<CourseInfo>) view.getTag();
            // A view with no holder gets a new one, which is stored as the view's tag at the end
            // of binding.
            if (holder == null) {
                holder = new ViewHolder<>();
            }
            holder.data = courseInfo;

            ImageView iconView = (ImageView) view.findViewById(R.id.item_icon);
            ImageView chwMark = (ImageView) view.findViewById(R.id.chw_mark);
            ImageView videoMark = (ImageView) view.findViewById(R.id.video_mark);
            TextView dateView = (TextView) view.findViewById(R.id.item_date);
            TextView titleView = (TextView) view.findViewById(R.id.item_title);
            TextView subtitleView = (TextView) view.findViewById(R.id.item_subtitle);
            ImageView detailView = (ImageView) view.findViewById(R.id.item_detail);
            TextView collectView = (TextView) view.findViewById(R.id.operations_collect);
            TextView shareScreenView = (TextView) view.findViewById(R.id.operations_sharescreen);
            TextView shareView = (TextView) view.findViewById(R.id.operations_share);
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.item_content);
            LinearLayout operationsLayout = (LinearLayout) view.findViewById(R.id.operations_layout);

            // Both marks are hidden first, so a recycled cell does not keep the mark of its
            // previous item.
            chwMark.setVisibility(View.GONE);
            videoMark.setVisibility(View.GONE);

            // Type 2 hides the operations row and the detail button, then shows the video mark for
            // resource type 1 and the chw mark otherwise. Any other type shows the video mark, the
            // detail button and the operations row.
            if (fragment.gridType == 2) {
                operationsLayout.setVisibility(View.INVISIBLE);
                detailView.setVisibility(View.INVISIBLE);
                if (courseInfo.getResourceType() == 1) {
                    videoMark.setVisibility(View.VISIBLE);
                } else {
                    chwMark.setVisibility(View.VISIBLE);
                }
            } else {
                videoMark.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                operationsLayout.setVisibility(View.VISIBLE);
            }

            if (fragment.gridType == 2) {
                // These setters change the CourseInfo held by the data adapter, and they run again
                // on every bind. Below, the title, time, author, view count and image come from
                // the type 2 source fields, and the item is flagged instant.
                courseInfo.setNickname(courseInfo.getTitle());
                courseInfo.setCreatetime(courseInfo.getDatetime());
                courseInfo.setCreatename(courseInfo.getAuthorname());
                courseInfo.setViewcount(courseInfo.getPlaynumber());
                courseInfo.setImgurl(courseInfo.getThumbnailurl());
                courseInfo.setIsInstant(true);
            }

            if (iconView != null) {
                fragment.getThumbnailManager().displayImage(courseInfo.getImgurl(), iconView);
            }
            if (titleView != null && !TextUtils.isEmpty(courseInfo.getNickname())) {
                titleView.setText(courseInfo.getNickname());
            }

            String createTime = courseInfo.getCreatetime();
            if (!TextUtils.isEmpty(createTime)) {
                // Everything from the last colon onward is dropped, so a time ending in 10:30:45
                // is shown as 10:30.
                createTime = createTime.substring(0, createTime.lastIndexOf(":"));
                dateView.setText(fragment.getString(R.string.n_update_date, createTime));
            }

            StringBuilder subtitles = new StringBuilder();
            if (!TextUtils.isEmpty(courseInfo.getCreatename())) {
                subtitles.append(fragment.getString(R.string.n_author, courseInfo.getCreatename()));
            }
            // A view count of zero still adds the count text. Only a negative count is left out.
            if (courseInfo.getViewcount() >= 0) {
                subtitles.append(fragment.getString(R.string.n_view_count, courseInfo.getViewcount()));
            }
            // The subtitle is always set, to an empty string when neither part applies, which
            // clears any text left in a recycled cell.
            subtitleView.setText(subtitles.toString());

            contentLayout.setTag(holder.data);
            // New listener objects are attached on every bind. Each one reads the CourseInfo from
            // its own view's tag when clicked.
            contentLayout.setOnClickListener(new GridItemClickListener(this));
            collectView.setTag(holder.data);
            collectView.setOnClickListener(new GridItemCollectListener(this));
            shareView.setTag(holder.data);
            // The share listener also keeps the whole cell view and passes that view, not the
            // tapped button, to the fragment's share popup.
            shareView.setOnClickListener(new GridItemShareListener(this, view));
            shareScreenView.setTag(holder.data);
            shareScreenView.setOnClickListener(new GridItemShareScreenListener(this));
            detailView.setTag(holder.data);
            detailView.setOnClickListener(new GridItemDetailListener(this));
            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long itemId) {

    }

    @Override
    public void loadData() {
        // When the base class asks for data, the request goes to the fragment's reloadCourses.
        fragment.reloadCourses();
    }
}
