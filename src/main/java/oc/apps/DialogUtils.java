package oc.apps;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up for dialogs.
 */
public class DialogUtils {

    /**
     * Sizes the dialog's window (a size of 0 or less keeps the default) and places it by the
     * given Gravity flags.
     */
    public static void setupDialogWindow(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (width > 0) {
            lp.width = width;
        }
        if (height > 0) {
            lp.height = height;
        }
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
