/*
 * Receives pages parsed from a course folder and inserts them into the editor's page list at
 * insertIndex. Relative image paths are put under the folder's Pdf directory and relative media
 * names under its Video directory. Page sizes are set to the editor's, and the thumbnails and
 * current page are refreshed. While recording is active, the page shown before the load is handed
 * to the recorder first, and recording then continues on the page that is current afterwards.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.media.xml.PageListListener;

import java.util.ArrayList;

class PageLoadListener implements PageListListener {
    final CourseEditor editor;
    String rootPath = null;
    int insertIndex = 0;
    String pdfDir = null;
    String videoDir = null;

    public PageLoadListener(CourseEditor editor, String rootPath, int insertIndex) {
        this.editor = editor;
        this.rootPath = rootPath;
        this.insertIndex = insertIndex;
        pdfDir = BaseUtils.joinPath(rootPath, "/Pdf/");
        videoDir = BaseUtils.joinPath(rootPath, "/Video/");
    }

    @Override
    public void onLoaded(boolean ret, ArrayList<PageInfo> pageList, String tag) {
        // Record state 1 is checked before the list changes, so the recorder gets a copy of the
        // page shown before the load, carrying its save path.
        if (editor.recorderController != null &&
                editor.recorderController.getRecordState() == 1) {
            PageInfo pageInfo = (PageInfo) editor.pageList.get(editor.currentPageIndex).clone();
            pageInfo.path = editor.getPagePathForSave(editor.currentPageIndex);
            editor.recorderController.addPage(pageInfo);
        }

        if (ret && (pageList != null) && (pageList.size() > 0)) {
            // The index is clamped to the list length, e.g. insertIndex 7 with 3 pages gives 3,
            // and the pages are then appended.
            editor.currentPageIndex = Math.min(insertIndex, editor.pageList.size());
            for (int i = 0; i < pageList.size(); i++) {
                PageInfo pageInfo = pageList.get(i);
                if (pageInfo.audioInfo != null) {
                    pageInfo.audioInfo.setUserProvider(editor.getRecorderCallback());
                }
                // Paths already containing rootPath are left as they are; others are joined onto
                // the Pdf folder. Names starting with http are kept as links.
                if (pageInfo.path != null && !pageInfo.path.contains(rootPath)) {
                    pageInfo.path = BaseUtils.joinPath(pdfDir, pageInfo.path);
                }
                if (pageInfo.name != null && !pageInfo.name.contains(rootPath)
                        && !pageInfo.name.startsWith("http")) {
                    pageInfo.name = BaseUtils.joinPath(videoDir, pageInfo.name);
                }
                pageInfo.width = editor.pageWidth;
                pageInfo.height = editor.pageHeight;
                // insertIndex grows after each page, so loaded pages keep their order: inserting
                // two at 1 puts them at 1 and 2.
                if (insertIndex >= editor.pageList.size()) {
                    editor.pageList.add(pageInfo);
                } else {
                    editor.pageList.add(insertIndex, pageInfo);
                }
                insertIndex++;
            }
        }
        if (editor.thumbAdapter != null) {
            editor.thumbAdapter.notifyDataSetChanged();
        }
        editor.refreshCurrentPage();
        // Recording restarts on currentPageIndex, which now points at the first inserted page, or
        // stays on the previous page when nothing was loaded.
        if (editor.recorderController != null && editor.recorderController.getRecordState() == 1) {
            final int currentEntry = editor.currentPageIndex;
            String pagePath = editor.pageList.get(currentEntry).path;
            editor.recorderController.recordPdfPage(pagePath, 0,
                    editor.pageWidth,
                    editor.pageHeight,
                    false,
                    editor.pageList.get(currentEntry).childManager != null ? editor.pageList.get(currentEntry).childManager.getItems() : null);
        }
    }
}
