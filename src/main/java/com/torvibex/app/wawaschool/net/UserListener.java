/*
 * Groups single-method callback interfaces for user account events (login, registration, password
 * reset and change, icon and name change, logout), each handing its result over as an untyped
 * Object.
 */
package com.torvibex.app.wawaschool.net;

public interface UserListener
{
    interface OnUserLoginListener
    {
        /**
         * Receivers must cast the Object themselves.
         */
        void onUserLogin(Object object);
    }

    interface OnUserRegisterListener
    {
        void onUserRegister(Object object);
    }

    interface OnUserPasswordResetListener
    {
        void onUserPasswordReset(Object object);
    }

    interface OnUserPasswordChangeListener
    {
        void onUserPasswordChange(Object object);
    }

    interface OnUserIconChangeListener
    {
        void onUserIconChange(Object object);
    }

    interface OnUserNameChangeListener
    {
        void onUserNameChange(Object object);
    }

    interface OnUserLogoutListener
    {
        void onUserLogout(Object object);
    }
}
