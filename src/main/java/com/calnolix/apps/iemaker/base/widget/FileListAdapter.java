/*
 * Renders the ImportDialog's mFolderAy entries as rows, each with an icon and a title, from a
 * layout given by the caller. The count, item and view methods all read the owner's list on demand
 * and treat a null list as empty. Updating the dialog's list and notifying the adapter is
 * therefore enough to redraw. The icons tell ordinary folders, the "..." entry and other entries
 * apart, and the title comes from the owner's getFileTitle.
 */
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
    /**
     * Layout resource inflated for each new row; it must contain the views with ids fileIcon and
     * fileName that getView looks up.
     */
    int layoutRes;

    public FileListAdapter(ImportDialog owner, Context context, int layoutRes) {
        this.owner = owner;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return (owner.mFolderAy == null) ? 0 : owner.mFolderAy.size();
    }

    @Override
    public Object getItem( int position ) {
        return (owner.mFolderAy == null) ? null : owner.mFolderAy.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
        ImageView fileView = (ImageView) convertView.findViewById(ViewIds.fileIcon);
        TextView fileNameView = (TextView) convertView.findViewById(ViewIds.fileName);

        if (owner.mFolderAy != null) {
            String file = owner.mFolderAy.get(position).path;

            if (owner.mFolderAy.get(position).isFolder) {
                // The "..." entry has its image cleared rather than left alone, so a recycled row
                // that showed a folder icon does not keep it.
                if (file.equals("..."))
                    fileView.setImageBitmap(null);
                else
                    fileView.setImageResource(DrawableResources.icon_folder);
            } else
            {
                // Any entry that is not a folder gets the audio icon; the file's type is not
                // checked here.
                fileView.setImageResource(DrawableResources.list_audio);
            }
            fileNameView.setText(owner.getFileTitle(file));
        }
        return convertView;
    }

}
