/*
 * Click handler for the back control that sends the tap through the EditActivity's onBackPressed,
 * the same path the system back button takes.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class EditBackClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditBackClickListener(EditActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        activity.onBackPressed();
    }

}
