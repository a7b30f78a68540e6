/*
 * Click handler that reads the RelationInfo tagged on the clicked view and asks the adapter's
 * activity to update the relation for its role code. Relation state 0 sends action code 2, and
 * state 3 sends action code 4.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.RelationInfo;

class RelationSecondaryActionListener implements View.OnClickListener{
    final RoleBindAdapter owner;
    private final int roleCode;

    RelationSecondaryActionListener(RoleBindAdapter adapter, int role){
        super();
        this.owner = adapter;
        this.roleCode = role;
    }

    public void onClick(View view){
        RelationInfo relationInfo = (RelationInfo)view.getTag();
        // Views without a RelationInfo tag are ignored, and any state other than 0 or 3 sends
        // nothing.
        if(relationInfo != null) {
            // the action code depends on the relation's current state
            if(relationInfo.getState() == 0){
                this.owner.activity.updateRelationState(this.roleCode, 2);
            } else if(relationInfo.getState() == 3){
                this.owner.activity.updateRelationState(this.roleCode, 4);
            }
        }
    }
}
