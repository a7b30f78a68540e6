/*
 * Forwards a tap in an ItemListDialog to the dialog's own mItemClickListener. The dialog is
 * dismissed only if that callback returns true, and with no callback set the tap is ignored.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ItemListDialog dialog;

    ItemClickListener(ItemListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
        if (dialog.mItemClickListener != null) {
            boolean dismiss = dialog.mItemClickListener.onItemClick(dialog, position);
            if (dismiss)
                dialog.dismiss();
        }
    }
}
