/*
 * Adapter helper for the teacher list of InstantCourseFragment. Loading data is handed to the
 * fragment's loadTeachers. Each row is drawn as a folder-style tile showing the account name and
 * the course count. Clicks are handled on the row's content layout, which holds the TeacherInfo as
 * its tag and has a TeacherItemClickListener, while onItemClick itself does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.TeacherInfo;
import com.galtalin.apps.weike.wawaweike.R;

class TeacherListHelper extends AdapterViewHelper{
    final InstantCourseFragment fragment;

    TeacherListHelper(InstantCourseFragment fragment, Context context, AdapterView adapterView, int item_teacher) {
        super(context, adapterView, item_teacher);
        this.fragment = fragment;
    }

    @Override
    public void loadData() {
        fragment.loadTeachers();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView supplies a reused or new row, and the teacher is read from the data
        // adapter at the same position.
        View itemView = super.getView(position, convertView, parent);
        TeacherInfo teacher = (TeacherInfo) getDataAdapter().getItem(
                position);
        // A null teacher leaves the row exactly as super returned it.
        if (teacher != null) {
            ViewHolder<TeacherInfo> holder = (ViewHolder<TeacherInfo>) itemView
                    .getTag();
            // A new row has no holder tag yet, so one is made here and set on the row at the end.
            if (holder == null) {
                holder = new ViewHolder<TeacherInfo>();
            }
            holder.data = teacher;
            ImageView iconView = (ImageView) itemView
                    .findViewById(R.id.item_icon);
            TextView dateView = (TextView) itemView
                    .findViewById(R.id.item_date);
            TextView titleView = (TextView) itemView
                    .findViewById(R.id.item_title);
            ImageView detailView = (ImageView) itemView
                    .findViewById(R.id.item_detail);
            LinearLayout operationsLayout = (LinearLayout) itemView
                    .findViewById(R.id.operations_layout);
            TextView itemNumsView = (TextView) itemView
                    .findViewById(R.id.folder_item_nums);
            final ImageView flagView = (ImageView) itemView
                    .findViewById(R.id.item_flag);
            final LinearLayout contentLayout = (LinearLayout) itemView
                    .findViewById(R.id.item_content);
            dateView.setVisibility(View.GONE);
            detailView.setVisibility(View.INVISIBLE);
            operationsLayout.setVisibility(View.INVISIBLE);
            // The count view is made visible on every bind, so a reused row that was hidden for a
            // zero count shows again.
            itemNumsView.setVisibility(View.VISIBLE);
            flagView.setVisibility(View.INVISIBLE);

            titleView.setText(teacher.getAccount());
            // A teacher with 3 courses gets file_num filled with 3, while 0 courses hides the
            // count.
            if (teacher.getCourseNum() > 0) {
                itemNumsView.setText(fragment.getString(R.string.file_num, teacher.getCourseNum()));
            } else {
                itemNumsView.setVisibility(View.INVISIBLE);
            }

            contentLayout.setBackgroundResource(R.drawable.folder_frame_bg);
            iconView.setImageResource(R.drawable.new_folder_bg);
            iconView.setBackgroundDrawable(null);
            // This tag is what TeacherItemClickListener reads when the content layout is clicked.
            contentLayout.setTag(holder.data);

            View.OnClickListener listener = new TeacherItemClickListener(this);
            contentLayout.setOnClickListener(listener);
            itemView.setTag(holder);
        }
        return itemView;
    }
}
