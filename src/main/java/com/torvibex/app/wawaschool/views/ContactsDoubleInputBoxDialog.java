/*
 * A two-field input dialog built on the shared contacts dialog frame. It places an upper and a
 * lower text field in the content area and pre-fills each with its own text and hint. The two
 * getters read whatever the user has typed, usually from a button listener before or after the
 * dialog closes.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.apps.weike.wawaweike.R;

/**
 *
 * 双行输入弹框
 *
 */
public class ContactsDoubleInputBoxDialog extends ContactsDialog {
    public ContactsDoubleInputBoxDialog(Context context, int theme, String title,
                                        String upperText, String upperHint,
                                        String lowerText, String lowerHint,
                                        String leftButtonText,
                                        DialogInterface.OnClickListener leftButtonClickListener,
                                        String rightButtonText,
                                        DialogInterface.OnClickListener rightButtonClickListener) {
        // The content layout id passed here must contain the upper and lower text fields that are
        // looked up below.
        super(context, theme, title, R.layout.contacts_dialog_double_inputbox, leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);

        EditText upperEditText = (EditText)getContentView().findViewById(R.id.contacts_dialog_upper_text);
        if (upperEditText != null) {
            upperEditText.setText(upperText);
            // The cursor goes to the end of the pre-filled text. For example, "Li Ming" puts it at
            // 7, and null or empty text puts it at 0. This check also keeps length from being
            // called on null.
            int cursorPosition = TextUtils.isEmpty(upperText) ? 0 : upperText.length();
            upperEditText.setSelection(cursorPosition);
            upperEditText.setHint(upperHint);
        }
        // The lower field is filled the same way as the upper one: text, cursor at the end of that
        // text, then hint.
        EditText lowerEditText = (EditText)getContentView().findViewById(R.id.contacts_dialog_lower_text);
        if (lowerEditText != null) {
            lowerEditText.setText(lowerText);
            int cursorPosition = TextUtils.isEmpty(lowerText) ? 0 : lowerText.length();
            lowerEditText.setSelection(cursorPosition);
            lowerEditText.setHint(lowerHint);
        }
    }

    public ContactsDoubleInputBoxDialog(Context context, String title,
                                        String upperText, String upperHint,
                                        String lowerText, String lowerHint,
                                        String leftButtonText,
                                        DialogInterface.OnClickListener leftButtonClickListener,
                                        String rightButtonText,
                                        DialogInterface.OnClickListener rightButtonClickListener) {
        this(context, R.style.Theme_ContactsDialog, title, upperText, upperHint, lowerText, lowerHint,
                leftButtonText, leftButtonClickListener,
                rightButtonText, rightButtonClickListener);
    }

    /**
     * Returns the lower field's current text as a plain string, which may be empty. It returns
     * null only if the layout has no lower field.
     */
    public String getLowerInputText() {
        String inputText = null;
        EditText editText = (EditText)getContentView().findViewById(R.id.contacts_dialog_lower_text);
        if (editText != null) {
            inputText = editText.getText().toString();
        }
        return inputText;
    }

    /**
     * Same as getLowerInputText but for the upper field.
     */
    public String getUpperInputText() {
        String inputText = null;
        EditText editText = (EditText)getContentView().findViewById(R.id.contacts_dialog_upper_text);
        if (editText != null) {
            inputText = editText.getText().toString();
        }
        return inputText;
    }
}
