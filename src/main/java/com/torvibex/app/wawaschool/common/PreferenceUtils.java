/*
 * Reads, writes and removes string entries in the private preferences file wawatong.dat, which
 * every method here opens by that same name.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils
{

    /**
     * Returns an empty string, not null, when the key is absent.
     */
    public static String getString2(Context context, String key)
    {
        SharedPreferences preferences = context.getSharedPreferences("wawatong.dat", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Drops four cached list entries in one edit, and commit writes them synchronously.
     */
    public static void clearCachedLists(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("wawatong.dat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("contactsSchoolListResult");
        editor.remove("contactsPersonalListResult");
        editor.remove("SchoolInfoList");
        editor.remove("CloudSpaceData");
        editor.commit();
    }

    /**
     * Stores the given value under the given key with a synchronous commit.
     */
    public static void putString(Context context, String key, String memberId) {
        SharedPreferences preferences = context.getSharedPreferences("wawatong.dat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, memberId);
        editor.commit();
    }
}
