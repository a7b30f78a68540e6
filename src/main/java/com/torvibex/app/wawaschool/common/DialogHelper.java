/*
 * Shows a full-screen loading dialog and a narrower warning dialog, both sized to the current
 * display. getInstance stores the activity in a static field and returns one shared helper, so
 * each dialog is built on whichever activity was passed last. Each show method calls show() before
 * touching the window, because the dialog's onCreate, which sets the layout, runs on the first
 * show. The method then overrides the window's width and height.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class DialogHelper {
    static DialogHelper instance;
    /**
     * Replaced on every getInstance call and held statically, so the last activity stays
     * referenced until the next call replaces it.
     */
    static Activity activity;

    public static DialogHelper getInstance(Activity activity) {
        DialogHelper.activity = activity;
        if(instance == null)
            instance = new DialogHelper();
        return instance;
    }

    public LoadingDialog showLoadingDialog(int showSpare) {
        // A showSpare of 1 pins the dialog to the top with the display's width and a height 110
        // pixels short of the display's, so 1920 becomes 1810; any other value fills the whole
        // display.
        if(showSpare == 1) {
            LoadingDialog dialog = new LoadingDialog(activity, R.style.CustomDialogLoding);
            dialog.show();
            android.view.Window window = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.TOP);
            params.width = display.getWidth();
            params.height = display.getHeight() - 110;
            window.setAttributes(params);
            return dialog;
        }
        else {
            LoadingDialog dialog = new LoadingDialog(activity, R.style.CustomDialogLoding);
            dialog.show();
            android.view.Window window = dialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth();
            params.height = display.getHeight();
            window.setAttributes(params);
            return dialog;
        }
    }

    public WarningDialog showWarningDialog() {
        WarningDialog warningDialog = new WarningDialog(activity, R.style.normal_dialog);
        warningDialog.show();
        android.view.Window window = warningDialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // 85 percent of the display width, so 1080 gives 918; the height keeps the value from the
        // theme.
        params.width = (int)(0.85D * display.getWidth());
        window.setAttributes(params);
        return warningDialog;
    }

    /**
     * Inner class, so each instance needs an enclosing DialogHelper, which the show methods
     * supply.
     */
    public class LoadingDialog extends Dialog {
        Context theContext;
        Animation operatingAnim;

        public LoadingDialog(Context context) {
            super(context,R.style.CustomDialogLoding);
            theContext = context;
        }

        LoadingDialog(Context context, int theme) {
            super(context,theme);
            theContext = context;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_loading);
            operatingAnim = AnimationUtils.loadAnimation(theContext, R.anim.image_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            // Replaces the loaded animation's interpolator with a linear one so it runs at a
            // constant rate.
            operatingAnim.setInterpolator(lin);
            ImageView imageViewLoading = (ImageView) findViewById(R.id.imageViewLoading);
            imageViewLoading.startAnimation(operatingAnim);
        }

        /**
         * Works only after the dialog has been shown, because the content view is set in onCreate;
         * before that the TextView is not found.
         */
        public void setContent(String content) {
            TextView content_text = (TextView) findViewById(R.id.load_content);
            content_text.setText(content);
        }
    }

    public class WarningDialog extends Dialog {
        Context theContext;
        Animation operatingAnim;

        public WarningDialog(Context context) {
            super(context,R.style.CustomDialogLoding);
            theContext = context;
        }

        WarningDialog(Context context, int theme) {
            super(context,theme);
            theContext = context;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_warning);
        }

        /**
         * Takes a string resource id; the String overload below sets literal text in the same
         * view.
         */
        public void setContent(int id) {
            TextView content_text = (TextView) findViewById(R.id.content);
            content_text.setText(id);
        }

        public void setContent(String content) {
            TextView content_text = (TextView) findViewById(R.id.content);
            content_text.setText(content);
        }

        /**
         * The same listener goes to both cancel and confirm, so it must tell them apart by the id
         * of the clicked view.
         */
        public void setOnClickListener(android.view.View.OnClickListener onClickListener){
            findViewById(R.id.cancel).setOnClickListener(onClickListener);
            findViewById(R.id.confirm).setOnClickListener(onClickListener);
        }
    }
}
