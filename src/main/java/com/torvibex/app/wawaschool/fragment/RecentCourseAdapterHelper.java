/*
 * Binds recent-course items to grid cells and turns a tap into opening the course. getView sizes
 * each thumbnail from the screen width and the column count, fills in the text views, and stores
 * the item in a ViewHolder tag that onItemClick later reads back. loadData hands paging to the
 * fragment's loadCourses. Clicks branch on the resource type: type 2 starts a slide download
 * behind a loading dialog that CourseLoadCallback closes, and type 1 plays the course directly.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.RecentCourseInfo;
import com.torvibex.app.wawaschool.slide.DownloadRequest;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;

class RecentCourseAdapterHelper extends AdapterViewHelper {

    final RecentCourseListFragment fragment;

    RecentCourseAdapterHelper(RecentCourseListFragment fragment, Context context, AdapterView view, int pageSize) {
        super(context, view, pageSize);
        this.fragment = fragment;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        RecentCourseInfo course = (RecentCourseInfo) getDataAdapter().getItem(position);
        if (course != null) {
            // The row's existing ViewHolder is reused when there is one. It is set back as the tag
            // at the end so that a new holder is attached and onItemClick can recover the item.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
            }
            holder.data = course;

            ImageView imageView = (ImageView) view.findViewById(R.id.course_thumbnail);
            TextView textView = (TextView) view.findViewById(R.id.course_type);
            TextView dateView = (TextView) view.findViewById(R.id.course_date);
            TextView nameView = (TextView) view.findViewById(R.id.course_name);
            TextView authorView = (TextView) view.findViewById(R.id.course_author);

            if (imageView != null) {
                // The parent must be a GridView, because the cast fails for any other AdapterView.
                int count = ((GridView) parent).getNumColumns();
                // Sizing is skipped when the column count is zero or negative, which leaves the
                // layout's own height in place.
                if (count > 0) {
                    // One is added to the column count, so each width is a share of the screen
                    // among the columns plus one. With 3 columns on a 1080-pixel screen, width is
                    // 1080 / 4 = 270 and height is 270 * 9 / 16 = 151 after integer division.
                    count += 1;
                    // thumbnail height keeps a 16:9 ratio to the column width
                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    int width = screenWidth / count;
                    int height = width * 9 / 16;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                            .getLayoutParams();
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
                fragment.getThumbnailManager().displayThumbnail(course.getThumbnail(), imageView);
            }
            if (textView != null) {
                // The view with id course_type shows the uploader name.
                textView.setText(course.getUploaderName());
            }
            if (nameView != null) {
                nameView.setText(course.getTitle());
            }
            String date = course.getCreatedOn();
            if (!TextUtils.isEmpty(date)) {
                // Only the text before the last space is kept, which drops a trailing time part. A
                // date with no space is shown whole.
                int spaceIndex = date.lastIndexOf(" ");
                if (spaceIndex >= 0) {
                    date = date.substring(0, spaceIndex);
                }
                dateView.setText(date);
            }
            // The author line is hidden for every bound item in this grid.
            authorView.setVisibility(View.GONE);

            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void loadData() {
        fragment.loadCourses();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null && holder.data != null) {
            RecentCourseInfo courseInfo = (RecentCourseInfo) holder.data;
            // Type 2 goes through SlideLauncher.prepareDownload with the course's share and
            // collect parameters. The loading dialog shown first is closed by CourseLoadCallback
            // when the result comes back.
            if (courseInfo.getResourceType() == 2) {
                fragment.showLoadingDialog("正在加载, 请稍后", true);
                DownloadRequest request = new DownloadRequest(fragment.getActivity(),
                        courseInfo.getMicroID(), courseInfo.getResourceurl(),
                        courseInfo.getShareParams(fragment.getActivity()), false, new CourseLoadCallback(this));
                request.collectParams = courseInfo.getCollectParams();
                SlideLauncher.prepareDownload(request);
            } else if (courseInfo.getResourceType() == 1) {
                // Type 1 is converted to a CourseInfo and played with a null callback. Any other
                // type leads to nothing.
                CourseInfo course = courseInfo.getCourseInfo();
                IntentHelper.playCourseWithCallback(fragment.getActivity(), course, null);
            } else {
                courseInfo.getResourceType();
            }
        }
    }
}
