/*
 * A two-button dialog for the course's orientation. setImage has to come before the first show,
 * since onCreate reads imagePath only once to load the preview. A tap dismisses the dialog, then
 * reports the choice to the handler, if there is one.
 */
package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * Asks whether a course is made in landscape or portrait and hands the choice
 * (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or _PORTRAIT) to its handler.
 */
public class OrientationSelectDialog extends Dialog implements View.OnClickListener {

    public interface SelectHandler {
        void orientationSelect(int orientation);
    }

    private final SelectHandler handler;
    private String imagePath;

    public OrientationSelectDialog(Context context, SelectHandler handler) {
        super(context);
        this.handler = handler;
    }

    /** The preview shown above the choice, such as the course's first page. */
    public void setImage(String path) {
        imagePath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orientation_select_dialog);
        // With no path set, the layout's own image stays in place.
        if (imagePath != null) {
            ((ImageView) findViewById(R.id.orientation_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        findViewById(R.id.orientation_landscape).setOnClickListener(this);
        findViewById(R.id.orientation_portrait).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (handler != null) {
            // Only the portrait button's id maps to portrait; the landscape button, and any other
            // view using this listener, gives landscape.
            handler.orientationSelect(v.getId() == R.id.orientation_portrait
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
