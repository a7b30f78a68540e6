/*
 * Runs on the PDF fragment's thread and reacts to two messages. The end of an import closes the
 * progress dialog, reports the new course to the listener and unwinds the back stack. The end of
 * the file scan rebinds the grid with the first file preselected.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Message 0 means a PDF import finished, with a LocalCourseInfo in obj; MSG_SCAN_FINISH means the
 * scan finished.
 */
class PdfFragmentHandler extends Handler {
    final ResourcePdfFragment fragment;

    PdfFragmentHandler(ResourcePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Import finished
            case 0:
                // Nulling the field after dismissing keeps a repeated message 0 from dismissing
                // the same dialog again.
                if (fragment.mProgressDialog != null) {
                    fragment.mProgressDialog.dismiss();
                    fragment.mProgressDialog = null;
                }

                if (fragment.mListener != null) {
                    fragment.mListener
                            .onImportFinish((LocalCourseInfo) msg.obj);
                }

                FragmentManager fm = fragment.getFragmentManager();
                // The entry count is read once and popBackStack is called that many times. For
                // example, 2 entries give two pops, so every entry present at this moment is
                // removed.
                int n = fm != null ? fm.getBackStackEntryCount() : 0;
                for (int i = n; i > 0; --i) {
                    if (fm != null) {
                        fm.popBackStack();
                    }
                }
                break;
            case ResourcePdfFragment.MSG_SCAN_FINISH:
                fragment.dismissLoadingDialog();
                fragment.getAdapterViewHelper(fragment.gridViewTag)
                        .clearData();
                // The first file becomes the default choice before the grid is rebound. With an
                // empty list, curPosition is left as it was.
                if (fragment.resourceInfos.size() > 0) {
                    fragment.resourceInfos.get(0).setSelected(true);
                    fragment.curPosition = 0;
                }

                fragment.getAdapterViewHelper(fragment.gridViewTag)
                        .setData(fragment.resourceInfos);
                break;
        }
    }
}
