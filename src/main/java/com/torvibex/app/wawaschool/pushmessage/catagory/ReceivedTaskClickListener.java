/*
 * Click handler for the chat link in a received-task row of TaskAdapter; it opens the chat for
 * that row's task through the adapter's AssignmentMoreFragment.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.MTask;

class ReceivedTaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    private final MTask task;

    ReceivedTaskClickListener(TaskAdapter adapter, MTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openChat(task);
    }
}
