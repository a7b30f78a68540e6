/*
 * A message dialog built on the shared contacts dialog frame. It places a text view in the content
 * area and shows the given message there, while the title and the two optional buttons behave as
 * in the base dialog.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

public class ContactsMessageDialog extends ContactsDialog {
    public ContactsMessageDialog(Context context, int theme, String title, String message,
                                 String leftButtonText,
                                 DialogInterface.OnClickListener leftButtonClickListener,
                                 String rightButtonText,
                                 DialogInterface.OnClickListener rightButtonClickListener) {
        super(context, theme, title, R.layout.contacts_dialog_content_text, leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);

        // The id looked up here must exist inside the message content layout. A null message
        // leaves the text view empty.
        TextView textView = (TextView)getContentView().findViewById(R.id.contacts_dialog_content_text);
        if (textView != null) {
            textView.setText(message);
        }
    }

    public ContactsMessageDialog(Context context, String title, String message,
                                 String leftButtonText,
                                 DialogInterface.OnClickListener leftButtonClickListener,
                                 String rightButtonText,
                                 DialogInterface.OnClickListener rightButtonClickListener) {
        this(context, R.style.Theme_ContactsDialog, title, message,
                leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);
    }
}
