/*
 * Click handler for the chat link in a long-term task row of TaskAdapter; it opens that row's task
 * chat through the adapter's AssignmentMoreFragment.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.MTask;

class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    private final MTask task;

    TaskClickListener(TaskAdapter adapter, MTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openChat(task);
    }
}
