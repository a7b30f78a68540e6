/*
 * Binds the import dialog's mFolderAy list to list rows, reading the list from the dialog on every
 * call rather than keeping a copy. Each row shows an icon chosen from the entry kind and the
 * dialog's mSelectFileType, plus a title from getFileTitle. Because the list is read live, it must
 * not change between a count and the row lookups that follow it.
 */
package com.galtalin.libs.mediapaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class FolderEntryAdapter extends BaseAdapter {

    public FolderEntryAdapter(ImportDialog importdialog, Context context,
                              int i) {
        super();
        this.dialog = importdialog;
        this.context = context;
        this.layoutRes = i;
    }

    public int getCount() {
        // A null list counts as empty, so no rows show before the dialog fills mFolderAy.
        return dialog.mFolderAy == null ? 0 : dialog.mFolderAy.size();
    }

    public Object getItem(int i) {
        return dialog.mFolderAy == null ? null : dialog.mFolderAy.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        // Reuses a recycled row if one is given, otherwise inflates layoutRes with no parent, so
        // the root's XML layout params are not applied.
        if (view == null) {
            view = LayoutInflater.from(this.context)
                    .inflate(layoutRes, null);
        }
        // findViewById returns null if the row layout lacks these ids, and the calls below would
        // then throw.
        ImageView imageview = (ImageView) view.findViewById(ResourceIds2.fileIcon);
        TextView textview = (TextView) view.findViewById(ResourceIds2.fileName);
        if (dialog.mFolderAy != null) {
            String s = ((FolderEntry) dialog.mFolderAy.get(i)).name;
            if (((FolderEntry) dialog.mFolderAy.get(i)).isDirectory) {
                // The "..." directory entry gets no icon; FolderItemClickListener treats a tap on
                // it as a click on mFolderText.
                if (s.equals("...")) {
                    imageview.setImageBitmap(null);
                } else {
                    imageview.setImageResource(DrawableResources.icon_folder);
                }
            } else if (dialog.mSelectFileType == 2) {
                // File icons follow mSelectFileType: 2 audio, 1 picture, 3 video; other values set
                // no icon here.
                imageview.setImageResource(DrawableResources.list_audio);
            } else if (dialog.mSelectFileType == 1) {
                imageview.setImageResource(DrawableResources.list_picture);
            } else if (dialog.mSelectFileType == 3) {
                imageview.setImageResource(DrawableResources.list_video);
            }
            // The shown title comes from the entry name through the dialog's getFileTitle, not
            // from the raw name.
            textview.setText(dialog.getFileTitle(s));
        }
        return view;
    }

    private Context context;
    int layoutRes;
    final ImportDialog dialog;
}
