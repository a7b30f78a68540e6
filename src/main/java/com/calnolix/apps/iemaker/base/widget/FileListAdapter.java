package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.ViewIds;

class FileListAdapter extends BaseAdapter {

    final ImportDialog owner;

    private Context context;
    int layoutRes;

    public FileListAdapter(ImportDialog owner, Context context, int layoutRes) {
        this.owner = owner;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and getItem then returns null instead of throwing.
        return (owner.mFolderAy == null) ? 0 : owner.mFolderAy.size();
    }

    @Override
    public Object getItem( int arg0 ) {
        return (owner.mFolderAy == null) ? null : owner.mFolderAy.get(arg0);
    }

    @Override
    public long getItemId( int arg0 ) {
        return arg0;
    }

    @Override
    public View getView( int arg0, View arg1, ViewGroup arg2 ) {
        if (arg1 == null)
            arg1 = LayoutInflater.from(context).inflate(layoutRes, null);
        ImageView fileView = (ImageView) arg1.findViewById(ViewIds.fileIcon);
        TextView fileNameView = (TextView) arg1.findViewById(ViewIds.fileName);

        if (owner.mFolderAy != null) {
            String file = owner.mFolderAy.get(arg0).path;

            if (owner.mFolderAy.get(arg0).isFolder) {
                // The "..." row has no icon, other folders get the folder icon, and every file the
                // audio icon.
                if (file.equals("..."))
                    fileView.setImageBitmap(null);
                else
                    fileView.setImageResource(DrawableResources.icon_folder);
            } else
            {
                fileView.setImageResource(DrawableResources.list_audio);
            }
            // The shown text comes from getFileTitle, not the raw path.
            fileNameView.setText(owner.getFileTitle(file));
        }
        return arg1;
    }

}
