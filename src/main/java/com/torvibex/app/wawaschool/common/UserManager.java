/*
 * Keeps the signed-in user as a JSON string in the private "user.dat" preferences and two int
 * settings beside it. The user is parsed once when the manager is built and then held in memory.
 * The settings are read from preferences on every call. saveUserInfo changes memory and file
 * together, so getUserInfo and isLoggedIn see it at once, and logout is just saveUserInfo(null).
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.pojo.UserInfo;

/**
 * The logged-in user and the local course list settings, kept in preferences across starts.
 */
public class UserManager {
    private static final String PREFS = "user.dat";
    private static final String KEY_USER = "UserInfo";
    private static final String KEY_SORT_TYPE = "SortType";
    private static final String KEY_DISPLAY_MODE = "DisplayMode";

    private final SharedPreferences preferences;
    /**
     * Each UserManager has its own copy, parsed in its constructor, so another instance over the
     * same file does not see a later save.
     */
    private UserInfo userInfo;

    public UserManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = preferences.getString(KEY_USER, null);
        // A missing or empty string leaves userInfo null, so isLoggedIn starts false.
        if (!TextUtils.isEmpty(value)) {
            userInfo = JSON.parseObject(value, UserInfo.class);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the user, or forgets the stored one when null; returns whether it was written.
     */
    public boolean saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SharedPreferences.Editor editor = preferences.edit();
        if (userInfo != null) {
            editor.putString(KEY_USER, JSON.toJSONString(userInfo));
        } else {
            editor.remove(KEY_USER);
        }
        // commit writes before returning and reports success, but userInfo has already changed
        // even when the write fails.
        return editor.commit();
    }

    public boolean isLoggedIn() {
        // A stored user with an empty member id still counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId());
    }

    public void logout() {
        saveUserInfo(null);
    }

    public int getSortType() {
        // Gives 0 until setSortType has stored a value.
        return preferences.getInt(KEY_SORT_TYPE, 0);
    }

    public void setSortType(int sortType) {
        preferences.edit().putInt(KEY_SORT_TYPE, sortType).commit();
    }

    public int getDisplayMode() {
        return preferences.getInt(KEY_DISPLAY_MODE, 0);
    }

    public void setDisplayMode(int displayMode) {
        preferences.edit().putInt(KEY_DISPLAY_MODE, displayMode).commit();
    }
}
