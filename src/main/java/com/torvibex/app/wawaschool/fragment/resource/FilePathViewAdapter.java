package com.torvibex.app.wawaschool.fragment.resource;

import android.content.Context;

import com.torvibex.app.wawaschool.fragment.library.DataAdapter;
import com.torvibex.app.wawaschool.pojo.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid data over a list of local files, each cell gridSize square. It keeps the list it is given;
 * clearing drops the reference and leaves the caller's list alone.
 */
public class FilePathViewAdapter extends DataAdapter {
    protected List<ResourceInfo> resource;
    protected final int resourceId;
    protected final int gridSize;

    public FilePathViewAdapter(Context context, List<ResourceInfo> resource, int resourceId, int gridSize) {
        super(null);
        this.resource = resource != null ? resource : new ArrayList<ResourceInfo>();
        this.resourceId = resourceId;
        this.gridSize = gridSize;
    }

    @Override
    public List getData() {
        return resource;
    }

    @Override
    public void setData(List list) {
        resource = list != null ? list : new ArrayList<ResourceInfo>();
        notifyDataSetChanged();
    }

    @Override
    public boolean hasData() {
        return resource.size() > 0;
    }

    @Override
    public void clearData() {
        resource = new ArrayList<ResourceInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resource.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < resource.size() ? resource.get(position) : null;
    }
}
