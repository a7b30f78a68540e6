/*
 * Returning true from onLongClick marks every long press as handled, so Android runs no further
 * long-press handling such as a context menu.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Consumes long clicks without any further action.
 */
class ConsumeLongClickListener implements View.OnLongClickListener {

    final FileFragment fragment;

    ConsumeLongClickListener(FileFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
