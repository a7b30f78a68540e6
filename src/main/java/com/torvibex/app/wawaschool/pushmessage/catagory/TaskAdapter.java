/*
 * Adapter for AssignmentMoreFragment's task lists, choosing at construction between the received
 * taskList and longTermTasks. Both lists are read from the fragment on every call, so replacing
 * one and notifying shows the new rows. Each row fills a title, sender or class name, a formatted
 * creation time, an unread marker, an avatar and a chat link that opens the task's chat. The two
 * modes differ in how they build the title, parse the time and decide whether a task is read.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;
import com.torvibex.app.wawaschool.pojo.MTask;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class TaskAdapter extends BaseAdapter {
    final AssignmentMoreFragment fragment;

    /**
     * True shows taskList and false shows longTermTasks; the choice is fixed for the adapter's
     * life.
     */
    private boolean received;
    private NetImageLoader loader;

    public TaskAdapter(AssignmentMoreFragment fragment, boolean receive) {
        this.fragment = fragment;
        received = receive;
        loader = new NetImageLoader();
    }

    /**
     * A null list counts as zero rows, so the list is empty before the first load.
     */
    public int getCount() {
        int tag = 0;
        if (received) {
            tag= fragment.taskList == null ? 0 : fragment.taskList.size();
        }
        else{
            tag = fragment.longTermTasks == null ? 0 : fragment.longTermTasks.size();
        }

        return tag;
    }

    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View row, ViewGroup parent) {
        // Only the row view is reused; its child views are looked up again on every call.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            row = inflater.inflate(R.layout.assignment_listview_item_chat, parent, false);
        }

        TextView title = (TextView) row.findViewById(R.id.item_title);
        TextView subtitle = (TextView) row.findViewById(R.id.item_subtitle);
        TextView time = (TextView) row.findViewById(R.id.item_time);
        TextView chat = (TextView) row.findViewById(R.id.item_chat);
        // The paint flags are OR-ed, so underlining keeps any flags already set.
        chat.getPaint().setFlags(chat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ImageView icon = (ImageView) row.findViewById(R.id.item_icon);
        View alarm = row.findViewById(R.id.item_alarm);

        if(!received){
            MTask task = fragment.longTermTasks.get(position);
            // A new listener on each bind ties the chat link to this position's task, so a
            // recycled row never keeps an earlier task.
            chat.setOnClickListener(new TaskClickListener(this, task));

            // The chat link is hidden but keeps its space when the task has no sync id.
            int visibility = TextUtils.isEmpty(task.getSyncId()) ? View.INVISIBLE : View.VISIBLE;
            chat.setVisibility(visibility);

            title.setText(""+ task.getTitle());
            String strTime = task.getCreateDate();
            if( strTime != null ) {
                // Long-term times are parsed as they come in the space-separated pattern; a null
                // or unparseable value leaves the time text untouched.
                Date date = DateUtils.parseDate(strTime, "yyyy-MM-dd HH:mm:ss");
                if( date != null ) {
                    time.setText(DateUtils.formatDateTime(date));
                }
            }

            subtitle.setText(task.getSenderName());

            boolean isRead = task.isRead();

            if (isRead) {
                alarm.setVisibility(View.GONE);
            } else {
                alarm.setVisibility(View.VISIBLE);
            }

            String headUrl = FileUrlUtils.toFileUrl(task.getHeadPicUrl());
            loader.displayImage(headUrl, this, icon,
                    R.drawable.user_icon_default, fragment.getActivity());
        }
        else {
            MTask task = fragment.taskList.get(position);

            chat.setOnClickListener(new ReceivedTaskClickListener(this, task));

            int visibility = TextUtils.isEmpty(task.getSyncId()) ? View.INVISIBLE : View.VISIBLE;
            chat.setVisibility(visibility);

            title.setText(task.getTitle()+" "+ task.getSenderName());
            String strTime = task.getCreateDate();
            // Received times carry a T between date and time, which is replaced by a space to
            // match the parse pattern; a value without a T leaves the time text untouched.
            if( strTime != null && strTime.contains("T")) {
                strTime = strTime.replace("T", " ");
                Date date = DateUtils.parseDate(strTime, "yyyy-MM-dd HH:mm:ss");
                if( date != null ) {
                    time.setText(DateUtils.formatDateTime(date));
                }
            }

            subtitle.setText(task.getClassName());

            // The locally stored read state overrides the server's flag
            boolean isRead = task.isRead();
            try {
                // A stored DTO for the doc id decides the read state; with none the server flag
                // stays, and a failing DAO call counts the task as unread.
                AssignmentDTO assignmentDTO = fragment.assignmentDao.getAssignmentDTO(task.getDocId());
                if (assignmentDTO != null) {
                    isRead = assignmentDTO.getIsRead();
                }
            } catch (Exception e) {
                isRead = false;
            }

            if (isRead) {
                alarm.setVisibility(View.GONE);
            } else {
                alarm.setVisibility(View.VISIBLE);
            }

            // The default user icon is passed along with the head picture URL for the loader to
            // use.
            String headUrl = FileUrlUtils.toFileUrl(task.getHeadPicUrl());
            loader.displayImage(headUrl, this, icon,
                    R.drawable.user_icon_default, fragment.getActivity());
        }

        return row;
    }
}
