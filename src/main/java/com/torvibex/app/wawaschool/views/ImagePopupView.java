/*
 * Offers camera, album and cancel in a full-width popup. Any tap closes it, then a camera or album
 * choice starts a system picker through start, which decides whether the activity or the fragment
 * gets the result. The result handler tells the two apart by request code. For the camera, the
 * picture goes to the fixed file named in EXTRA_OUTPUT, so it is read from that file rather than
 * from the result data.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.FileUtils;

import java.io.File;

/**
 * Asks where a new picture comes from: the camera, saved as icon.jpg in the cache folder
 * (request 1), or the album (request 2). The result goes to the fragment, or to the activity
 * when resultToActivity is set.
 */
public class ImagePopupView extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final Fragment fragment;
    private final boolean resultToActivity;

    public ImagePopupView(Activity activity, Fragment fragment, boolean resultToActivity) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.resultToActivity = resultToActivity;
        View root = LayoutInflater.from(activity).inflate(R.layout.image_popup_view, null);
        root.findViewById(R.id.image_popup_camera).setOnClickListener(this);
        root.findViewById(R.id.image_popup_album).setOnClickListener(this);
        root.findViewById(R.id.image_popup_cancel).setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.image_popup_camera) {
            // The camera app writes into this folder, so it must exist first; mkdirs returns false
            // when the folder is already there, and that result is ignored.
            new File(FileUtils.cacheDir).mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is joined to cacheDir with no separator, so cacheDir must end in one; each
            // new shot overwrites the last icon.jpg.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.cacheDir + "icon.jpg")));
            start(intent, 1);
        } else if (v.getId() == R.id.image_popup_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            start(intent, 2);
        }
    }

    private void start(Intent intent, int requestCode) {
        // With no fragment, the activity gets the result even when resultToActivity is false.
        if (resultToActivity || fragment == null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Started through the fragment, so the result comes back to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
