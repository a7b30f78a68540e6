/*
 * A single-field input dialog built on the shared contacts dialog frame. It places one text field
 * in the content area, pre-fills it with text and a hint, and lets callers read the typed value
 * through getInputText, usually inside a button listener.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * Both constructors end in the themed one, which inflates the input-box content layout through the
 * super constructor before filling the field.
 */
public class ContactsInputBoxDialog extends ContactsDialog {
    public ContactsInputBoxDialog(Context context, int theme, String title, String text, String hint,
                                  String leftButtonText,
                                  DialogInterface.OnClickListener leftButtonClickListener,
                                  String rightButtonText,
                                  DialogInterface.OnClickListener rightButtonClickListener) {
        super(context, theme, title, R.layout.contacts_dialog_content_inputbox, leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);

        EditText editText = (EditText)getContentView().findViewById(R.id.contacts_dialog_content_text);
        if (editText != null) {
            editText.setText(text);
            // The cursor is placed after the pre-filled text. For example, "Team A" gives 6, while
            // null or empty text gives 0, which also keeps length from being called on null.
            int cursorPosition = TextUtils.isEmpty(text) ? 0 : text.length();
            editText.setSelection(cursorPosition);
            editText.setHint(hint);
        }
    }

    public ContactsInputBoxDialog(Context context, String title, String text, String hint,
                                  String leftButtonText,
                                  DialogInterface.OnClickListener leftButtonClickListener,
                                  String rightButtonText,
                                  DialogInterface.OnClickListener rightButtonClickListener) {
        this(context, R.style.Theme_ContactsDialog, title, text, hint,
                leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);
    }

    /**
     * Reads the field on each call, so it returns the text as it stands at that moment. It returns
     * null only when the layout has no such field.
     */
    public String getInputText() {
        String inputText = null;
        EditText editText = (EditText)getContentView().findViewById(R.id.contacts_dialog_content_text);
        if (editText != null) {
            inputText = editText.getText().toString();
        }
        return inputText;
    }
}
