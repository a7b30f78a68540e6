/*
 * A prompt shown when a save target already exists, offering to overwrite the file or save under
 * another name. The constructor keeps the full path. setupViews, run from onCreate, splits it into
 * its parent directory and file name, shows the name without a ".chw" suffix, and attaches the two
 * button listeners. Each view is null-checked, so a layout without one of them still opens.
 */
package com.calnolix.apps.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnolix.apps.res.R;

import java.io.File;

public class SaveOverwriteRenameDialog extends Dialog
{
    private Context mContext = null;
    private String mSavePath = null;
    SaveHandler mSaveHandler = null;
    /**
     * Package-private, as is mOldTitle, so the click listener classes given this dialog can read
     * the directory and original file name.
     */
    String mSaveDirPath = null;
    String mOldTitle = null;

    private TextView mMsgText = null;
    private View mOverwrite = null;
    private View mRename = null;

    public SaveOverwriteRenameDialog(Context context, String savePath,
            SaveHandler handler)
    {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        mSavePath = savePath;
        mSaveHandler = handler;
    }

    private void setupViews()
    {
        mMsgText = (TextView) findViewById(R.id.msg);
        mOverwrite = findViewById(R.id.overwrite_btn);
        mRename = findViewById(R.id.rename_btn);

        // For a path such as dir/notes.chw, mSaveDirPath becomes "dir" and mOldTitle becomes
        // "notes.chw".
        if (mSavePath != null)
        {
            File f = new File(mSavePath);
            mSaveDirPath = f.getParent();
            mOldTitle = f.getName();
        }

        if (mMsgText != null)
        {
            String title = mOldTitle;
            if (mOldTitle.endsWith(".chw"))
            {
                // The name is cut at the first ".chw", so "notes.chw" is shown as "notes" in the
                // file_exist message.
                int index = mOldTitle.indexOf(".chw");
                title = mOldTitle.substring(0, index);
            }
            mMsgText.setText(mContext
                    .getString(R.string.file_exist, title));
        }

        if (mOverwrite != null)
        {
            mOverwrite.setOnClickListener(new SaveOverwriteClickListener(this));
        }
        if (mRename != null)
        {
            mRename.setOnClickListener(new SaveAsChwClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overwrite_rename_view);
        setupViews();
    }
}
