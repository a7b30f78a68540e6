/*
 * Binds a list of courses to list rows, showing each course's picture, title, author, view count,
 * date and learn level. It gives every row share and collect click handlers. Those handlers call
 * the course listener held here, which a host registers through setCourseListener to react to the
 * taps.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.db.CourseDao;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
	private Context context;
	private List<CourseInfo> courses;
	private SizedImageLoader pictureLoader;
	private LayoutInflater inflater;
	/**
	 * Package-private so the share and collect click handlers can read it when a row is clicked.
	 */
	CourseActionListener courseListener;
	private CourseDao courseDao;
	
	/**
	 * The context must be an Activity, because it is cast to one to obtain the image loader; any
	 * other context throws ClassCastException here.
	 */
	public CourseAdapter(Context context, List<CourseInfo> data) {
		this.context = context;
		this.courses = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pictureLoader = MyApplication.getImageLoader((Activity) context);
		courseDao = new CourseDao(context);
	}
	
	public void setCourseListener(CourseActionListener listener)
	{
		this.courseListener = listener;
	}
	
	/**
	 * Only swaps the reference, without copying the list; the list does not redraw until
	 * notifyDataSetChanged is called.
	 */
	public void setCourses(List<CourseInfo> courses) {
		this.courses = courses;
	}
		
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a row only when no recycled view is offered; otherwise the recycled row is
		// rebound with this position's data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wawatv_list_item, null);
		}
		
		if (courses != null) {
			final CourseInfo course = courses.get(position);
			if (course != null) {
				ImageView alarm = (ImageView) convertView.findViewById(R.id.wawatv_alarm);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.wawatv_image);
				TextView textView = (TextView) convertView.findViewById(R.id.wawatv_title);
				TextView author = (TextView) convertView.findViewById(R.id.wawatv_author);
				TextView share = (TextView) convertView.findViewById(R.id.wawatv_share);
				TextView time = (TextView) convertView.findViewById(R.id.wawatv_date);
				TextView learnlevel = (TextView) convertView.findViewById(R.id.wawatv_learn_level);
				TextView viewcount = (TextView) convertView.findViewById(R.id.wawatv_viewcount);
				TextView collection = (TextView) convertView.findViewById(R.id.wawatv_collection);
				// No load is started for a blank image URL.
				if (!TextUtils.isEmpty(course.getImgurl())) {
					pictureLoader.displayImage(course.getImgurl(), imageView);
				}
				textView.setText(course.getNickname());
				author.setText(course.getCreatename());
				// The view count is formatted into the n_viewcount string resource.
				viewcount.setText(context.getString (R.string.n_viewcount, course.getViewcount()));
				String dataAndTime = course.getCreatetime();
				if (!TextUtils.isEmpty(dataAndTime)) {
					// Keeps the text before the last space; a value without a space is shown whole.
					time.setText(dataAndTime.lastIndexOf(" ") >= 0
							? dataAndTime.substring(0, dataAndTime.lastIndexOf(" ")) : dataAndTime);
				}
				// INVISIBLE rather than GONE keeps the level view's space, so rows line up whether
				// or not it shows.
				learnlevel.setVisibility(course.getCoursetype() == 204 ? View.VISIBLE : View.INVISIBLE);
				learnlevel.setText(course.getXueduanName());
				// New handlers are made on every bind, so a recycled row always reports the course
				// it currently shows.
				share.setOnClickListener(new ShareClickListener(this, course));
				collection.setOnClickListener(new CollectClickListener(this, course));
			}
		}
		
		return convertView;
	}
}
