/*
 * Click listener that shows the user info fragment when the app reports a logged-in user, and
 * otherwise opens the account activity.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class RootToggleClickListener implements View.OnClickListener {
    final RootActivity activity;

    RootToggleClickListener(RootActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.app.isLoggedIn()) {
            activity.showUserInfoFragment();
        }
        else {
            activity.openAccountActivity();
        }
    }
}
