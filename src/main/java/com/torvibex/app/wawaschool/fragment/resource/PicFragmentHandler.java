/*
 * Runs on the picture fragment's thread and handles two messages. The end of an image import
 * closes the progress dialog, passes the new course to the listener and pops every back-stack
 * entry. The end of the media scan rebinds the thumbnail grid with the scanned list.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Message 0 means an image import finished, with a LocalCourseInfo in obj; MSG_SCAN_FINISH means
 * the scan finished.
 */
class PicFragmentHandler extends Handler {
    final ResourcePicFragment fragment;

    PicFragmentHandler(ResourcePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Import finished
            case 0:
                // Clearing the field after dismissing keeps a repeated message 0 from touching the
                // same dialog again.
                if (fragment.mProgressDialog != null) {
                    fragment.mProgressDialog.dismiss();
                    fragment.mProgressDialog = null;
                }

                if (fragment.mListener != null) {
                    fragment.mListener
                            .onImportFinish((LocalCourseInfo) msg.obj);
                }

                FragmentManager fm = fragment.getFragmentManager();
                // The entry count is taken once and that many pops are issued. For example, 3
                // entries give 3 pops, leaving none of the entries that existed when the message
                // arrived.
                int n = fm != null ? fm.getBackStackEntryCount() : 0;
                for (int i = n; i > 0; --i) {
                    if (fm != null) {
                        fm.popBackStack();
                    }
                }

                break;
            case ResourcePicFragment.MSG_SCAN_FINISH:
                fragment.dismissLoadingDialog();
                // Unlike the PDF list, no image is preselected after the scan. Each one keeps the
                // unselected state onSearched gave it.
                fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag).clearData();
                fragment.getAdapterViewHelper(fragment.thumbnailGridViewTag).setData(fragment.resourceInfos);

                break;
        }
    }

}
