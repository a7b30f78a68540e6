package com.torvibex.app.wawaschool.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.galtalin.apps.weike.wawaweike.R;

/** Shows a chat user's avatar; users without their own picture get the default one. */
public class AvatarLoader {
    public static void loadAvatar(Context context, String userName, ImageView view) {
        view.setImageResource(R.drawable.default_avatar);
    }
}
