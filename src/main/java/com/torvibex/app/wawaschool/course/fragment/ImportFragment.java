/*
 * A file browser rooted at external storage. loadFolder fills fileItems and the adapter shows
 * them. A tap on a folder descends into it, or for ".." climbs to the parent of the path shown,
 * and a tap on a file asks for confirmation. The confirm chain then calls showImporting and
 * importCourse, which runs the import on its own thread. The "folder_path" argument must be set
 * before onActivityCreated, since both save paths are taken from it there.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Browses the storage for a PDF or a picture and, after a confirmation, imports it as a new local
 * course in the folder given as "folder_path"; the listener hears of the new course.
 */
public class ImportFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = ImportFragment.class.getSimpleName();

    private static final List<String> EXTENSIONS = Arrays.asList(".pdf", ".png", ".jpg", ".jpeg", ".bmp");

    List<FileItem> fileItems;
    String folder;
    String saveDir;
    ProgressDialog progressDialog;
    Handler handler = new ImportHandler(this);

    private String rootPath;
    private FileListAdapter adapter;
    private TextView pathView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.import_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        saveDir = getArguments().getString("folder_path");
        // folder always ends with the separator, so "/a/b" gives "/a/b/"; saveDir keeps the
        // argument as given.
        folder = saveDir.endsWith(File.separator) ? saveDir : saveDir + File.separator;
        rootPath = Environment.getExternalStorageDirectory().getPath();
        pathView = (TextView) findViewById(R.id.path);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new FileListAdapter(this, getActivity(), R.layout.import_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadFolder(rootPath);
    }

    /** Lists the sub-folders that hold something, then the files that can be imported. */
    void loadFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            // listFiles gives null when the path is not a readable folder; the list shown then
            // stays unchanged.
            return;
        }
        // Sorting by path before the two passes puts folders in name order first, then files in
        // name order.
        Arrays.sort(files);
        List<FileItem> items = new ArrayList<FileItem>();
        // ".." is offered only below the storage root, so this entry never climbs above it.
        if (!path.equals(rootPath)) {
            items.add(new FileItem(this, "..", true));
        }
        for (File file : files) {
            String[] children = file.list();
            // Hidden, empty or unreadable folders are left out; list() gives null for a folder
            // that cannot be read.
            if (file.isDirectory() && !file.isHidden() && children != null && children.length > 0) {
                items.add(new FileItem(this, file.getPath(), true));
            }
        }
        for (File file : files) {
            if (file.isFile() && isImportable(file.getName())) {
                items.add(new FileItem(this, file.getPath(), false));
            }
        }
        pathView.setText(path);
        fileItems = items;
        adapter.notifyDataSetChanged();
    }

    private static boolean isImportable(String name) {
        // Locale.US keeps lowercasing independent of the device language, so "SCAN.PDF" matches
        // ".pdf".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    String getDisplayName(String name) {
        // Items hold full paths, so only the last segment is shown; ".." is shown as it is.
        return "..".equals(name) ? name : new File(name).getName();
    }

    /** Whether a course of this name is already in the folder. */
    boolean isExist(String title) {
        return new File(folder, title).exists();
    }

    void showImporting(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Back and outside taps do not close this dialog; it stays until code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Imports the file on a worker thread: a PDF page by page, a picture as a one-page course. */
    void importCourse(String path) {
        // The extension test ignores case, so "Scan.PDF" goes to ImportTask; any other file, which
        // loadFolder limits to the picture extensions, goes to ImportImageTask.
        Runnable task = path.toLowerCase(Locale.US).endsWith(".pdf")
                ? new ImportTask(this, path) : new ImportImageTask(this, path);
        new Thread(task).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = fileItems.get(position);
        if (item.isFolder) {
            // pathView always holds the folder last loaded, so its parent is the folder above.
            loadFolder("..".equals(item.name) ? new File(pathView.getText().toString()).getParent() : item.name);
        } else {
            String title = getDisplayName(item.name);
            int dot = title.lastIndexOf('.');
            // dot > 0 keeps names that start with a dot whole: "notes.pdf" gives "notes",
            // "report.v2.pdf" gives "report.v2", ".pdf" stays ".pdf".
            title = dot > 0 ? title.substring(0, dot) : title;
            FileUtils.showConfirmDialog(getActivity(), getString(R.string.import_convert, title),
                    new ImportConfirmListener(this, title, item.name));
        }
    }
}
