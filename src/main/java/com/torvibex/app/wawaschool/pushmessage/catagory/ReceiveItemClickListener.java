/*
 * Opens the tapped comment through CommentListHelper.openItem, then marks it read and refreshes
 * the list.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.pojo.ReceiveClass;

class ReceiveItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListHelper listHelper;

    ReceiveItemClickListener(CommentListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes receiveList directly, in the same order the adapter shows it.
        ReceiveClass rc = listHelper.receiveList.get(position);
        //读取点评恢复后更新数据与界面
        listHelper.openItem(rc);
        rc.IsRead = "1";
        listHelper.adapter.notifyDataSetChanged();
    }
}
