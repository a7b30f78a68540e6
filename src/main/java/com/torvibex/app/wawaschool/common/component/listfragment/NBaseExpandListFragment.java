/*
 * Abstract expandable-list fragment: subclasses provide group and child views and receive child
 * and group clicks through the two listener interfaces. onCreateView replaces the parent's,
 * inflating the common list layout and building an image loader and an ExpandListAdapter bound to
 * this fragment; it builds no ListFragmentAdapter.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.galtalin.apps.weike.wawaweike.R;

public abstract class NBaseExpandListFragment extends NBaseListFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
    protected abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
    protected abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
    ListDataSource expandHelper;
    ExpandListAdapter expandAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.common_listview, null);
        imageLoader = new NetImageLoader();
        expandAdapter = new ExpandListAdapter(this);

        return view;
    }

}
