/*
 * Creates, shows and sizes two kinds of Android dialog against a shared Activity: a loading dialog
 * with a spinning image, and a warning dialog with text plus confirm and cancel buttons.
 * getInstance must run first, since it stores the activity in a static field that every show
 * method reads for the context and the display size. Each show method builds the dialog and calls
 * show(), so that onCreate sets the content view, and only then adjusts window attributes and
 * buttons, because those lookups need that view.
 */
package com.galtalin.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.Attr;
import com.galtalin.apps.Id;
import com.galtalin.apps.Layout2;
import com.galtalin.apps.Style;

public class DialogHelper {

    /**
     * Static, so instances made with the public constructor also use whatever activity getInstance
     * stored. It stays null until getInstance runs.
     */
    static Activity activity;
    static DialogHelper instance;

    public DialogHelper() {

    }

    // Shared instance; dialogs are always attached to the activity passed last
    public static DialogHelper getInstance(Activity ac) {
        activity = ac;
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * bgType 1 pins the dialog to the top and makes it 110 pixels shorter than the display, so
     * 1080x1920 gives 1080x1810. Any other value covers the full display, and both branches use
     * the CustomDialogLoding theme.
     */
    public LoadingDialog showLoadingDialog(final int bgType) {
        LoadingDialog dialog = null;
        LoadingDialog loadingDialog = null;

        if (bgType == 1) {
            loadingDialog = new LoadingDialog(activity,
                    Style.CustomDialogLoding);
            loadingDialog.show();

            Window window = loadingDialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            LayoutParams p = window.getAttributes();
            window.setGravity(Gravity.TOP);
            p.width = display.getWidth();
            p.height = display.getHeight() - 110;
            window.setAttributes(p);
            dialog = loadingDialog;

        } else {
            loadingDialog = new LoadingDialog(activity,
                    Style.CustomDialogLoding);
            loadingDialog.show();

            Window window = loadingDialog.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            LayoutParams p = window.getAttributes();
            p.width = display.getWidth();
            p.height = display.getHeight();
            window.setAttributes(p);

            dialog = loadingDialog;
        }

        return dialog;
    }

    public WarningDialog showWarningDialog() {
        WarningDialog warningDialog = null;
        warningDialog = new WarningDialog(activity,
                Style.normal_dialog);
        warningDialog.show();

        Window window = warningDialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        LayoutParams p = window.getAttributes();
        // Only the width is set, to 85% of the display and truncated by the cast, so 1080 gives
        // 918. The height stays whatever the theme gives.
        p.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(p);

        return warningDialog;
    }

    /**
     * The layout argument is passed to the constructor as the dialog theme. The content view is
     * still dialog_warning1, set in onCreate.
     */
    public WarningDialog showSizedWarningDialog(int layout, boolean hasCancel, float wRatio, float
            hRatio) {
        WarningDialog warningDialog = null;
        warningDialog = new WarningDialog(activity,
                layout);
        warningDialog.show();

        Window window = warningDialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        LayoutParams p = window.getAttributes();
        // A ratio at or below 0.001 leaves that side at the theme's size, so 0 means unchanged. A
        // wRatio of 0.5 on a 1080-wide display gives 540.
        if (wRatio > 0.001f) {
            p.width = (int) (display.getWidth() * wRatio);
        }

        if (hRatio > 0.001f) {
            p.height = (int) (display.getHeight() * hRatio);
        }
        window.setAttributes(p);
        // This call comes after show() because it uses findViewById, which finds nothing until
        // onCreate has set the content view.
        warningDialog.setWithCancelBtn(hasCancel);

        return warningDialog;
    }

    /**
     * An inner, not static, class, so each instance needs an enclosing DialogHelper, which the
     * show methods supply.
     */
    public class WarningDialog extends Dialog {
        Context theContext;
        Animation operatingAnim;

        public WarningDialog(Context context) {
            super(context, Style.CustomDialogLoding);
            theContext = context;
        }

        WarningDialog(Context context,
                      int theme) {
            super(context, theme);
            theContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(Layout2.dialog_warning1);
        }

        /**
         * Takes a string resource id. Like the other setters, it must be called after show(), once
         * the content view exists.
         */
        public void setContent(int strId) {
            TextView tv = (TextView) findViewById(Id.content);
            tv.setText(strId);
        }

        public void setContent(String str) {
            TextView tv = (TextView) findViewById(Id.content);
            tv.setText(str);
        }

        /**
         * One listener serves both buttons, so it has to tell them apart by the clicked view's id.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            findViewById(Id.cancel).setOnClickListener(listener);
            findViewById(Id.confirm).setOnClickListener(listener);
        }

        /**
         * GONE rather than INVISIBLE, so the hidden cancel button and line_p take up no layout
         * space.
         */
        public void setWithCancelBtn(boolean hasCancel) {
            if (!hasCancel) {
                findViewById(Id.cancel).setVisibility(View.GONE);
                findViewById(Id.line_p).setVisibility(View.GONE);
            } else {
                findViewById(Id.cancel).setVisibility(View.VISIBLE);
                findViewById(Id.line_p).setVisibility(View.VISIBLE);
            }
        }
    }

    public class LoadingDialog extends Dialog {
        Context theContext;
        Animation operatingAnim;

        public LoadingDialog(Context context) {
            super(context, Style.CustomDialogLoding);
            theContext = context;
        }

        LoadingDialog(Context context,
                      int theme) {
            super(context, theme);
            theContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(Layout2.dialog_loading);
            // Attr.image_rotate is loaded as an animation resource. The linear interpolator
            // replaces whatever interpolator the animation had so the rotation speed stays
            // constant, and spinning starts as soon as the content is created.
            operatingAnim = AnimationUtils.loadAnimation(theContext,
                    Attr.image_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);

            ((ImageView) findViewById(Id.imageViewLoading)).startAnimation(operatingAnim);
        }

        /**
         * Call only after show(), because before onCreate there is no load_content view to find.
         */
        public void setContent(String text) {
            TextView tx = (TextView) findViewById(Id.load_content);
            tx.setText(text);
        }

    }

}
