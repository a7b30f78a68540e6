/*
 * Binds the import dialog's entry list to rows of the layout given at construction, reading
 * mFolderAy afresh on every call so it shows whatever list the dialog holds now. Each row gets an
 * icon chosen from the entry's kind and extension, and a title from the dialog's getFileTitle.
 */
package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.ResDrawables;

class FileListAdapter extends BaseAdapter {

	private Context context;

	int layoutResId;
	final ImportDialog importDialog;

	public FileListAdapter(ImportDialog dialog, Context context2, int layoutid) {
		importDialog = dialog;
		context = context2;
		layoutResId = layoutid;
	}

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows rather than failing.
		return importDialog.mFolderAy == null ? 0 : importDialog.mFolderAy.size();
	}

	public Object getItem(int position) {
		return importDialog.mFolderAy == null ? null : importDialog.mFolderAy.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; it is inflated without
			// a parent.
			convertView = LayoutInflater.from(context).inflate(layoutResId,
					null);
		}
		ImageView imgView = (ImageView) convertView.findViewById(IdRes.fileIcon);
		TextView file_path = (TextView) convertView.findViewById(IdRes.fileName);
		if (importDialog.mFolderAy != null) {
			final String fileTitle = importDialog.mFolderAy.get(position).name;
			// Folders get the folder icon except "..", whose bitmap is cleared; files match
			// extensions after lowercasing, so "Scan.JPG" gets the image icon, and any other
			// extension sets no icon here.
			if (importDialog.mFolderAy.get(position).isFolder) {
				// folder
				if (fileTitle.equals("..")) {
					imgView.setImageBitmap(null);
				} else {
					imgView.setImageResource(ResDrawables.icon_folder);
				}
			} else {
				// file
				if (fileTitle.toLowerCase().endsWith(".pdf")) {
					imgView.setImageResource(ResDrawables.icon_pdf);
				} else if (fileTitle.toLowerCase().endsWith(".png")
						|| fileTitle.toLowerCase().endsWith(".jpeg")
						|| fileTitle.toLowerCase().endsWith(".jpg")) {
					imgView.setImageResource(ResDrawables.icon_jpg);
				}
			}

			// title
			String printName = importDialog.getFileTitle(fileTitle);
			file_path.setText(printName);
		}

		return convertView;
	}

}
