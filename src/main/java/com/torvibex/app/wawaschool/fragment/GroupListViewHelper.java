/*
 * Shows ClassContacts rows, each wrapped in a SortModel, inside a sortable list with an index bar.
 * getView binds each row's icon and title and stores the SortModel in the view's tag. onItemClick
 * unwraps that SortModel to open the group's members. Reloading is delegated to the fragment's
 * loadGroups.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.galtalin.apps.weike.wawaweike.R;

class GroupListViewHelper extends SortListViewHelper {
    final GroupListFragment fragment;

    GroupListViewHelper(GroupListFragment fragment, Context context, ListView listView,
            int mode, int titleLayoutId, SideBar indexBar, TextView indexView) {
        super(context, listView, mode, titleLayoutId, indexBar, indexView);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Each item is a SortModel whose payload must be a ClassContacts, or the cast below fails.
        SortModel sortModel = (SortModel)getDataAdapter().getItem(position);
        if (sortModel != null) {
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
            }

            // The holder keeps the SortModel wrapper, not the ClassContacts, so onItemClick has to
            // unwrap it.
            viewHolder.data = sortModel;
            final ClassContacts data = (ClassContacts)sortModel.getData();

            ImageView imageview = (ImageView)view.findViewById(R.id.contacts_item_icon);
            if (imageview != null) {
                fragment.getThumbnailManager().displayThumbnail(
                        FileUrlUtils.toFileUrl(data.getHeadPicUrl()), imageview);
            }

            TextView textView = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textView != null) {
                textView.setText(data.getClassMailName());
            }

            view.setTag(viewHolder);
        }

        return view;
    }

    /**
     * Called to load data.
     */
    @Override
    public void loadData() {
        // A reload request from the list is passed on to the fragment, which fetches the groups.
        fragment.loadGroups();
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // A row that was never bound has no tag, and the click is ignored.
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        if (viewHolder != null) {
            SortModel sortModel = (SortModel)viewHolder.data;
            fragment.enterGroupMembers((ClassContacts)sortModel.getData());
        }
    }
}
