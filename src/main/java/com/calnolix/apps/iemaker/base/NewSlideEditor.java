/*
 * Editor for a new slide course in which audio recordings are placed by tapping the page.
 * switchMode installs AudioTouchListener on the draw view. finishOrSaveSlide opens a save dialog
 * whose handlers are CourseSaveHandler and NewSlideFolderListProvider. The chosen folder comes
 * back through accessLoadPagesFromDirectory to loadPagesFromDirectory, which starts a
 * CourseSaveTask.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.io.File;
import java.util.ArrayList;

public class NewSlideEditor extends CourseEditor {
    /**
     * One listener is kept for the editor's lifetime and reattached on each mode switch.
     */
    private TouchView.OnClickListener touchListener = new AudioTouchListener(this);

    public NewSlideEditor(Activity activity, PageDataSource db,
                          NormalPropertyProvider recordCallback,
                          String path) {
        super(activity, db, recordCallback, path,
                18,
                false);
    }

    // Gives other classes of this package access to the private save routine
    static void accessLoadPagesFromDirectory(NewSlideEditor editor, String savePath) {
        editor.loadPagesFromDirectory(savePath);
    }

    @Override
    protected void finishOrSaveSlide() {
        NewSlideFolderListProvider handler = new NewSlideFolderListProvider(this);
        CourseSaveHandler listener = new CourseSaveHandler(this);
        // The current page is released before the page list is read for the first page path.
        releaseCurrentPage(currentPageIndex);
        // The name comes from the loaded file, or new_slide when that is empty, made unique in
        // sessionName. The first page path is passed along, or null with no pages.
        String name = BaseUtils.getFileName(loadFilePath);
        if (TextUtils.isEmpty(name))
            name = activity.getString(R.string.new_slide);
        String fname = BaseUtils.generateUniqueFileName(name, sessionName, null);
        String path = pageList != null && pageList.size() > 0 ? pageList.get(0).path : null;
        String defaultPath = BaseUtils.joinPath(sessionName, fname);
        SaveDialog dialog = new SaveDialog(activity,
                activity.getString(R.string.save_title),
                defaultPath,
                path, fname, listener, handler);
        // Touches outside don't close the dialog, so it ends only through the save handler's
        // cancel, discard or save.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void switchMode(int drawMode) {
        // The audio listener is set after super.switchMode, so it replaces any listener the
        // superclass put on the draw view.
        super.switchMode(drawMode);
        if (drawView != null) {
            drawView.setOnClickListener(touchListener);
        }
        View view = activity.findViewById(R.id.duration_grp);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setVisibility(View.GONE);
        }

        // AudioTouchListener passes this mode with 4 or-ed in, giving 5.
        recorderMode = 1;
    }

    private void loadPagesFromDirectory(String savePath) {
        getPagePathForSave(currentPageIndex);
        File dir = new File(tempDirPath);
        // A missing temp folder, or one with at most one entry, ends the activity without saving.
        if (!dir.exists() || dir.list().length <= 1) {
            activity.finish();
        } else {
            // With no path given, a unique new_slide name is made in the first folder of
            // slideHost's folder list. With no host or no folder, savePath stays null and nothing
            // is saved.
            if (savePath == null) {
                String newName = activity.getString(R.string.new_slide);
                if (slideHost != null) {
                    ArrayList<NormalProperty> pageList = slideHost.getFolderList();
                    if (pageList != null && pageList.size() > 0) {
                        String folderPath = pageList.get(0).mPath;
                        String fileName = BaseUtils.generateUniqueFileName(newName, folderPath, null);
                        savePath = BaseUtils.joinPath(folderPath, fileName);
                    }
                }
            }

            if (savePath != null) {
                new CourseSaveTask(this).execute(savePath, currentLoadPath);
            }
        }
    }
}
