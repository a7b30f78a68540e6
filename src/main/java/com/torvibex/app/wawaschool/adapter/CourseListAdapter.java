/*
 * Renders course rows from a list of CourseInfo, reusing recycled row views. Each row shows an
 * image, the nickname as title, the createname text, a trimmed date and an unread badge. The read
 * state comes from the local CourseDao record when one exists, else from the course itself.
 * Tapping the underlined share text hands the course to the callback registered with
 * setClickCallback.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.db.CourseDao;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
    private Context context;
    private List<CourseInfo> courses;
    private LayoutInflater inflater;
    /**
     * Package-visible so CourseClickListener can read it when a share view is tapped; may be null.
     */
    CourseClickCallback clickCallback;
    private SizedImageLoader imageDisplayer;
    private CourseDao courseDao;

    public CourseListAdapter(Context context, List<CourseInfo> courses) {
        this.context = context;
        this.courses = courses;
        // The string is the system layout inflater service name. The context must be an Activity,
        // since the image loader call casts it.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        imageDisplayer = MyApplication.getImageLoader((Activity)this.context);
        courseDao = new CourseDao(context);
    }

    public void setClickCallback(CourseClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Only swaps the reference; the list redraws only after the caller calls notifyDataSetChanged.
     */
    public void setData(List<CourseInfo> courses) {
        this.courses = courses;
    }

    public int getCount() {
        return this.courses == null?0:this.courses.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.course_list_item, null);
        }

        // Null entries are skipped, leaving the row view as it was inflated or recycled.
        CourseInfo courseInfo = this.courses.get(position);
        if(courseInfo != null) {
            ImageView alarmView = (ImageView)convertView.findViewById(R.id.course_alarm);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.course_image);
            TextView titleView = (TextView)convertView.findViewById(R.id.course_title);
            TextView infoView = (TextView)convertView.findViewById(R.id.course_info);
            TextView shareView = (TextView)convertView.findViewById(R.id.course_share);
            TextView dateView = (TextView)convertView.findViewById(R.id.course_date);
            // Setting the underline flag on every bind keeps the share text underlined in recycled
            // rows too.
            shareView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            if(!TextUtils.isEmpty(courseInfo.getImgurl())) {
                this.imageDisplayer.displayImage(courseInfo.getImgurl(), imageView);
            }

            boolean isRead = courseInfo.isRead();
            // The stored record wins over the course's own flag. A lookup that throws shows the
            // course as unread, and a missing record keeps the course's flag.
            try {
                CourseDTO courseDTO = courseDao.getCourseDTO(String.valueOf(courseInfo.getId()));
                if(courseDTO != null) {
                    isRead = courseDTO.getIsRead();
                }
            } catch (Exception e) {
                isRead = false;
            }
            if(isRead) {
                alarmView.setVisibility(View.GONE);
            } else {
                alarmView.setVisibility(View.VISIBLE);
            }

            titleView.setText(courseInfo.getNickname());
            infoView.setText(courseInfo.getCreatename());
            String date = courseInfo.getCreatetime();
            if(!TextUtils.isEmpty(date)) {
                // Keeps only the text before the last space; for example, "A B C" becomes "A B". A
                // value without a space is shown whole.
                dateView.setText(date.lastIndexOf(" ") >= 0 ? date.substring(0, date.lastIndexOf(" ")) : date);
            }

            // A new listener per bind ties the share view to this row's course, replacing the one
            // from the row's previous use.
            shareView.setOnClickListener(new CourseClickListener(this, courseInfo));
        }

        return convertView;
    }
}
