/*
 * Browses the folders below a top folder: a folder's entries that pass the filter are sorted into
 * a list, a picked item goes to FileItemClickListener, and a tap on the path label goes to
 * ParentFolderClickListener. loadFolderItem is the step that changes the shown folder: it sets
 * mCurrentPath and the label, swaps mFolderAy for a new list, then tells the adapter to refresh.
 * Back climbs one folder at a time until the current path equals the top folder. selectFile closes
 * the dialog before it hands the path on.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Browses the folders below a top folder for audio files (.mp3, .m4a) and hands the one picked
 * to its FileSelectHandler. The path label goes one folder up.
 */
public class ImportDialog extends AlertDialog {

	/** Told the path of the file picked. */
	public interface FileSelectHandler {
		public void onFileSelect(String filePath);
	}

	private static final FileFilter filter = new AudioFileFilter();

	String mParentPath;
	String mCurrentPath;
	List<FileEntry> mFolderAy = new ArrayList<FileEntry>();
	TextView mFolderText;
	private ListView mListView;
	private FileListAdapter mAdapter;
	private FileSelectHandler mFileSelectHandler;

	public ImportDialog(Context context, String topFolder, FileSelectHandler handler,
			DialogInterface.OnCancelListener cancelListener) {
		super(context);
		mParentPath = topFolder;
		mFileSelectHandler = handler;
		View view = LayoutInflater.from(context).inflate(LayoutIds.import_dialog, null);
		mListView = (ListView) view.findViewById(ViewIds.listview);
		mAdapter = new FileListAdapter(this, context, LayoutIds.import_list_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new FileItemClickListener(this));
		mFolderText = (TextView) view.findViewById(ViewIds.path);
		mFolderText.setOnClickListener(new ParentFolderClickListener(this));
		setView(view);
		setTitle(StringResources.import_dialog_title);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
		// The top folder is listed right away, so mCurrentPath is set before onBackPressed can
		// read it.
		loadFolderItem(topFolder);
	}

	/** The file name without folder and extension. */
	final String getFileTitle(String filePath) {
		// For /sd/music/a.b/song.mp3, idx0 is 13 and idx1 is 18, giving song. For /sd/a.b/song the
		// last dot comes before the last slash, so the whole name song is kept.
		int idx0 = filePath.lastIndexOf('/');
		int idx1 = filePath.lastIndexOf('.');
		return filePath.substring(idx0 + 1, idx1 > idx0 ? idx1 : filePath.length());
	}

	final void loadFolderItem(String path) {
		// listFiles returns null when the path is not a readable folder; the null check below then
		// leaves an empty list instead of failing.
		File[] files = new File(path).listFiles(filter);
		mCurrentPath = path;
		mFolderText.setText(path);
		List<FileEntry> entries = new ArrayList<FileEntry>();
		if (files != null) {
			for (File file : files) {
				entries.add(new FileEntry(this, file.getPath(), file.isDirectory()));
			}
		}
		// The entries are sorted in a new list and only then swapped in whole, so the adapter
		// never sees a half-filled list.
		Collections.sort(entries, new FileEntryComparator());
		mFolderAy = entries;
		mAdapter.notifyDataSetChanged();
	}

	final void selectFile(String filePath) {
		// The dialog is dismissed first, so the handler runs with the picker already closed.
		dismiss();
		if (mFileSelectHandler != null) {
			mFileSelectHandler.onFileSelect(filePath);
		}
	}

	@Override
	public void onBackPressed() {
		// This compares path strings, so Back stops only when mCurrentPath is exactly the top
		// folder string as it was given.
		if (!mCurrentPath.equals(mParentPath)) {
			loadFolderItem(new File(mCurrentPath).getParent());
		} else {
			super.onBackPressed();
		}
	}
}
