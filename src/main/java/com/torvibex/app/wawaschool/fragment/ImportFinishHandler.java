/*
 * Finishes an import in MediaListFragment when message 0 arrives. It dismisses and clears the
 * progress dialog, passes the LocalCourseInfo carried in msg.obj to the import listener, and then
 * pops the back stack. Other message codes go only to the base handler.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

class ImportFinishHandler extends Handler {
    final MediaListFragment fragment;

    ImportFinishHandler(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.mProgressDialog != null) {
                    fragment.mProgressDialog.dismiss();
                    // Nulling the field stops a later message from dismissing the same dialog
                    // again.
                    fragment.mProgressDialog = null;
                }
                if (fragment.mListener != null) {
                    fragment.mListener.onImportFinish((LocalCourseInfo) msg.obj);
                }

                //go back
                FragmentManager fm = fragment.getFragmentManager();
                // One pop is requested for each entry counted at this point, so every entry
                // present now gets popped. With no FragmentManager the count is zero and nothing
                // is popped.
                int fc = fm != null ? fm.getBackStackEntryCount() : 0;
                while (fc > 0) {
                    fc--;
                    if (fm != null) {
                        fm.popBackStack();
                    }
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
