/*
 * A folder-browsing dialog for picking a file to import. createDialogView restores the last folder
 * from shared preferences. loadFolderItem fills mFolderAy with a ".." entry, non-empty visible
 * subfolders and files that pass the filter, sorts them and refreshes the adapter. Listeners on
 * list items and on the path label, plus the back key, move through folders; back stops at
 * mParentPath ("/mnt") and then cancels. onImportFinish closes the progress dialog and this dialog
 * before notifying the finish listener, and the name helpers derive titles from paths or pick
 * unused names in a folder.
 */
package com.calnolix.apps.base.widgets;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.base.SlideFileItem;
import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.StringRes;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImportDialog extends AlertDialog {

    Context mContext = null;
    private ImportDialog.OnImportFinishedListener mImportFinishLsn = null;
    private int mWidth;
    private int mHeight;
    private View mDialogView = null;
    String mParentPath;
    TextView mFolderText;
    ImageView listSwtich;


    private ListView mListView;

    private static final String SETTINGS_LAST_IMPORTFOLDER = "last_import_folder";

    private File mPaperFolder;

    private String mFilePath = null;


    /**
     * Shared by all instances; it alone decides the final order of entries in loadFolderItem.
     */
    private static Comparator<FolderEntry> sTitleComparator = new FileEntryComparator();

    List<FolderEntry> mFolderAy;
    String mCurrentPath;
    boolean bImportedFileInfo = false;

    /**
     * Applied to the listing in loadFolderItem, so a directory must pass it too before its
     * non-empty check.
     */
    static FileFilter filter = new PdfFileFilter();

    private FileListAdapter mAdapter = null;

    private String mSaveFolder = null;

    ImportDialog.PdfSelectListener mPdfSelectListener = null;

    public ProgressDialog mProgressDialog;

    public Handler mHandler = new ImportFinishHandler(ImportDialog.this);

    /**
     * mContext and mParentPath are set before createDialogView, because it reads preferences
     * through mContext and falls back to mParentPath.
     */
    public ImportDialog(Context context, int width, int height, String saveFolder,
                        ImportDialog.PdfSelectListener pdfSelectListener,
                        DialogInterface.OnCancelListener cancelLsn) {
        super(context);

        mContext = context;

        mParentPath = "/mnt";
        mWidth = width;
        mHeight = height;
        mPdfSelectListener = pdfSelectListener;
        // The save folder gets a trailing separator because the three-argument getFileTitle joins
        // folder, name and suffix by plain concatenation; a null or empty folder leaves
        // mSaveFolder null.
        if (!TextUtils.isEmpty(saveFolder) && !saveFolder.endsWith(File.separator)) {
            saveFolder += File.separator;
        }
        if (!TextUtils.isEmpty(saveFolder)) {
            mSaveFolder = saveFolder;
        }

        createDialogView(context);

        if (mDialogView != null) {
            setView(mDialogView);
        }
        setTitle(StringRes.import_dialog_title);
        setCancelable(true);

        // Without a caller's listener, cancelling goes to ImportCancelListener.
        if (cancelLsn == null) {
            setOnCancelListener(new ImportCancelListener(ImportDialog.this));
        } else {
            setOnCancelListener(cancelLsn);
        }

        // A zero dim amount with FLAG_DIM_BEHIND leaves the window behind undimmed, and
        // setCanceledOnTouchOutside(true) here overrides the false set earlier in
        // createDialogView.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Reports whether a file named after the path's last segment, with the extension stripped,
     * exists in mSaveFolder. For "/sdcard/docs/a.pdf" the last slash is at 12 and the dot at 14,
     * so it checks for "a". An empty name gives false.
     */
    final boolean checkFileExist(String filePath) {
        String filename = null;

        int idx0 = filePath.lastIndexOf('/');
        int idx1 = filePath.lastIndexOf(".");
        if (TextUtils.isEmpty(filePath)) {
            filename = "New File";
        } else {
            filename = filePath;
        }

        int len = idx1 > idx0 ? idx1 : filePath.length();

        // With no slash past index 0, the whole path is used. A dot before the last slash is not
        // treated as an extension.
        try {
            if (idx0 > 0) {
                filename = filePath.subSequence(idx0+1, len).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(filename)) {
            return false;
        } else {
            File file = new File(mSaveFolder, filename);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        }
    }

    private String getFileParentName(String filePath) {
        File f = new File(filePath);
        return SlideUtils.getFileName(f.getParent());
    }

    /**
     * Returns the last path segment without its extension. With no slash, lastIndexOf gives -1, so
     * the name starts at index 0: "b.c.pdf" gives "b.c", and a path ending in '/' gives an empty
     * string.
     */
    final String getFileTitle(String filePath) {

        String filename = "New File";

        int idx0 = filePath.lastIndexOf('/');
        int idx1 = filePath.lastIndexOf('.');
        int len = idx1 > idx0 ? idx1 : filePath.length();

        try {

            filename = filePath.subSequence(idx0+1, len).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Builds the same title as the one-argument form, then appends -1, -2 and so on until folder +
     * name + suffix names no existing file, so folder must end with a separator. If "a.pdf" and
     * "a-1.pdf" exist, the result is "a-2".
     */
    public static String getFileTitle(String filePath, String folder, String suffix) {

        int idx0 = filePath.lastIndexOf('/');
        int idx1 = filePath.lastIndexOf('.');
        int len = idx1 > idx0 ? idx1 : filePath.length();


        String filename = "New File";
        try {

            filename = filePath.subSequence(idx0 + 1, len).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }


        int i = 1;
        String orgname = filename;

        File file = new File(folder + filename + suffix);
        while (file.exists()) {

            filename = orgname + "-" + i++;
            file = new File(folder + filename + suffix);
        }

        return filename;

    }

    final void loadFolderItem(String path) {

        File dirFile = new File(path);
        // The path and its label update even when the listing below fails, in which case the list
        // keeps its previous entries.
        mCurrentPath = path;

        mFolderText.setText(mCurrentPath);

        File[] files = dirFile.listFiles(filter);
        // listFiles returns null when the path isn't a readable directory, and then nothing else
        // changes.
        if (files != null) {
            List<FolderEntry> fileAy = new ArrayList<FolderEntry>();

            // ".." is offered everywhere except the root mParentPath.
            if (!(mCurrentPath.equals(mParentPath))) {
                fileAy.add(new FolderEntry(ImportDialog.this, "..", true));
            }

            // 显示folder
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory() && !files[i].isHidden()) {

                    // Empty or unlistable folders are left out.
                    File[] subFiles = files[i].listFiles();
                    if (subFiles != null && subFiles.length > 0) {
                        fileAy.add(new FolderEntry(ImportDialog.this, files[i].getPath(), true));
                    }
                }
            }

            // 显示文件
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    fileAy.add(new FolderEntry(ImportDialog.this, files[i].getPath(), false));
                }
            }

            // Sorting can reorder the folders-then-files insertion, so the final order is whatever
            // the comparator decides.
            Collections.sort(fileAy, sTitleComparator);
            mFolderAy = fileAy;

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // Selects the second row, which is the first real entry when ".." is present.
            mListView.setSelection(1);
        }
    }

    /**
     * Keeps the chosen path in mFilePath and closes the dialog; no thread is started here.
     */
    final void openThread(String filePath) {

        mFilePath = filePath;
        dismiss();
    }

    private void showImoprtDialog(final String filePath) {
        // For png, jpeg and jpg files the message names the containing folder via
        // getFileParentName; other files use their title without extension.
        String filename = filePath.toLowerCase().endsWith(".png") ||
                filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".jpg")
                ? getFileParentName(filePath) : getFileTitle(filePath);

        // Confirming passes both the shown name and the full path to ImportOverwriteClickListener,
        // and cancel goes to ImportDismissClickListener.
        new AlertDialog.Builder(getContext())
                .setTitle(StringRes.import_title)
                .setMessage(getContext().getString(StringRes.import_convert, filename))
                .setPositiveButton(StringRes.import_title, new ImportOverwriteClickListener(ImportDialog.this, filename,
                        filePath))
                .setNegativeButton(StringRes.cancel, new ImportDismissClickListener(ImportDialog.this))
                .show();
    }

    protected void createDialogView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mDialogView = inflater.inflate(LayoutRes.import_dialog, null);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);


        // Opens in the last import folder stored under "eHomework_Settings". It falls back to
        // mParentPath when the key is missing or that folder no longer exists.
        SharedPreferences settings = mContext.getSharedPreferences("eHomework_Settings", Context.MODE_PRIVATE);
        String listPath = settings.getString(SETTINGS_LAST_IMPORTFOLDER, mParentPath);
        if(!new File(listPath).exists()) {
            listPath = mParentPath;
        }


        mListView = (ListView) mDialogView.findViewById(IdRes.listview);
        mAdapter = new FileListAdapter(ImportDialog.this, getContext(), LayoutRes.import_list_item);
        mListView.setOnItemClickListener(new FileItemClickListener(ImportDialog.this));
        mListView.setAdapter(mAdapter);

        // With a positive height, the list's layout params are set to two thirds of it and applied
        // to the root view; for example, 900 gives 600.
        if (mHeight > 0) {
            View root = mDialogView.findViewById(IdRes.root);
            ViewGroup.LayoutParams lllp = mListView.getLayoutParams();
            lllp.height = mHeight * 2 / 3;
            root.setLayoutParams(lllp);
        }

        mFolderText = (TextView) mDialogView.findViewById(IdRes.path);
        mFolderText.setOnClickListener(new ParentFolderClickListener(ImportDialog.this));

        // Starts as an empty list so the adapter has data even if the first listing fails.
        mFolderAy = new ArrayList<FolderEntry>();
        loadFolderItem(listPath);

        if (mFilePath != null) {
            showImoprtDialog(mFilePath);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press goes up one folder until mParentPath is reached, after which the default
        // handling cancels the cancelable dialog.
        if (!(mCurrentPath.equals(mParentPath))) {
            File curFile = new File(mCurrentPath);
            loadFolderItem(curFile.getParent());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dismisses the progress dialog, if any, and this dialog before passing the new item to
     * mImportFinishLsn.
     */
    public void onImportFinish(SlideFileItem newPaper) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        dismiss();
        if (mImportFinishLsn != null) {
            mImportFinishLsn.onImportFinished(newPaper);
        }
    }

    public void setPaperFolder(File folder) {
        mPaperFolder = folder;
    }

	public interface OnImportFinishedListener {
		public void onImportFinished(SlideFileItem paper);
	}

	public interface PdfSelectListener {
		public void onPdfSelected(String path);
	}
}
