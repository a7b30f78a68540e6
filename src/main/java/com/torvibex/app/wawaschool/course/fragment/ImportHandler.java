/*
 * Handler an ImportFragment uses to finish an import. Message 0 dismisses and drops the progress
 * dialog, reports the imported LocalCourseInfo from msg.obj to mListener, then pops every
 * back-stack entry counted at that moment. Other message codes only reach the base Handler.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

class ImportHandler extends Handler {

    final ImportFragment fragment;

    ImportHandler(ImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case  0: {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                    fragment.progressDialog = null;
                }
                if (fragment.mListener != null) {
                    fragment.mListener.onImportFinish((LocalCourseInfo)msg.obj);
                }
                FragmentManager manager = fragment.getFragmentManager();
                if (manager != null) {
                    // The count is read once, and each popBackStack call queues one pop.
                    for (int i=manager.getBackStackEntryCount();i>0;i--) {
                        manager.popBackStack();
                    }
                }
            }
            break;
        }
        super.handleMessage(msg);
    }
}
