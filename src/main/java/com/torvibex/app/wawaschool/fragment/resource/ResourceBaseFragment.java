package com.torvibex.app.wawaschool.fragment.resource;

import android.app.ProgressDialog;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;

/**
 * Base of the import screens: the folder that imports go to, the progress dialog an import shows,
 * and the dialog that asks for the name of the new course before {@link #importResource} runs.
 */
public class ResourceBaseFragment extends ContactsListFragment {

    public String savePath;
    public ProgressDialog mProgressDialog;

    /** Imports the chosen resources under the given name; importType tells the kind. */
    public void importResource(String name, int importType) {
    }

    public boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public void showProcessDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void showImportResourceDialog(String title, String defaultName, int importType) {
        new ContactsInputBoxDialog(getActivity(), title, defaultName,
                getString(R.string.pls_enter_title), getString(R.string.cancel),
                new DismissDialogListener(this), getString(R.string.confirm),
                new ImportNameDialogListener(this, defaultName, importType)).show();
    }
}
