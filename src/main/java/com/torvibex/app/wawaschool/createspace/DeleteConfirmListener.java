/*
 * Handles the two buttons of the delete confirmation dialog. Cancel only dismisses the owner's
 * warningDialog; confirm dismisses it and then deletes the item captured when the dialog was
 * shown.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;

import com.galtalin.apps.weike.wawaweike.R;

class DeleteConfirmListener implements android.view.View.OnClickListener {
    DeleteConfirmListener(CreateSpaceListBase listBase, Object deleteItem)
    {
        owner = listBase;
        item = deleteItem;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.cancel)
            owner.warningDialog.dismiss();
        else
        if(view.getId() == R.id.confirm)
        {
            owner.warningDialog.dismiss();
            owner.delete(item);
        }
    }

    final CreateSpaceListBase owner;
    private final Object item;
}
