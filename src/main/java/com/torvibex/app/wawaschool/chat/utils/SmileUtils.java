package com.torvibex.app.wawaschool.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** Message text as shown in lists: the emoticon codes are kept as text. */
public class SmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text != null ? text : "");
    }
}
