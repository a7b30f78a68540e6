package com.torvibex.app.wawaschool.fragment.account;

/**
 * Told when an account logs in or out.
 */
public interface AccountListener {
    void onAccountLogin(String username);

    void onAccountLogout(String username);
}
