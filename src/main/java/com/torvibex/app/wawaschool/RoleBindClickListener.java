/*
 * Click handler that always asks the adapter's activity to update the relation for its role code
 * with action code 3; the clicked view is never read.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class RoleBindClickListener implements View.OnClickListener {
    final RoleBindAdapter owner;
    private final int roleCode;

    RoleBindClickListener(RoleBindAdapter adapter, int role) {
        this.owner = adapter;
        this.roleCode = role;
    }

    public void onClick(View view) {
        owner.activity.updateRelationState(this.roleCode, 3);
    }
}
