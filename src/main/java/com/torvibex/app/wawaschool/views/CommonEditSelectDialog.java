/*
 * Builds a dialog with no title bar from its layout and sends the confirm button through one click
 * handler. That handler first dismisses the dialog and then calls the listener, if there is one.
 * The constructor installs the handler with no listener, so the button closes the dialog even if
 * setConfirmClickListener is never called; each later call replaces the handler.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * A titled message with one confirm button that closes the dialog and then tells its listener.
 */
public class CommonEditSelectDialog extends Dialog {

    public interface OnConfirmClickListener {
        void onClick(View view);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;

    public CommonEditSelectDialog(Context context) {
        super(context);
        // Must come before setContentView, since the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_edit_select_dialog);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_message);
        confirmButton = (Button) findViewById(R.id.common_dialog_confirm);
        setConfirmClickListener(null, null);
    }

    /**
     * Both overrides write to the layout's own title view, because the window's title bar is
     * turned off.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** A null text keeps the button's own. */
    public void setConfirmClickListener(String text, final OnConfirmClickListener listener) {
        if (text != null) {
            confirmButton.setText(text);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
