/*
 * Adapter that shows a lesson's students as a row of square avatar images. The students list and
 * imageSize are set from outside. getView builds a fresh ImageView for each position, then loads
 * the student's avatar by file name through the fragment's image loader, or shows a default icon
 * when none is set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.pojo.Student;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class StudentAvatarAdapter extends BaseAdapter {
    /**
     * Null until setStudents is called, and getCount reports zero until then.
     */
    List<Student> students;
    int imageSize;
    final LessonDetailFragment fragment;

    public StudentAvatarAdapter(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    @Override
    public int getCount() {
        return (students == null) ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view recycling: convertView is ignored and a new ImageView is built on every
        // call.
        ImageView imageView = new ImageView(fragment.getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imageSize,
                imageSize);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(2, 0, 2, 0);
        if (!TextUtils.isEmpty(students.get(position).getTouXiang())) {
            // The avatar value is appended to a fixed upload base to form the image URL.
            String url = "http://files.example/UploadFiles/" + students.get(position).getTouXiang();
            fragment.mImageLoader.displayImage(url, null, imageView);
        } else {
            imageView.setImageResource(R.drawable.user_icon_default);
        }
        return imageView;
    }
}
