/*
 * Broadcast receiver that forwards each intent to the owning helper's onReceive, which subclasses
 * override.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListReceiver extends BroadcastReceiver {
    final BaseListHelper helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        helper.onReceive(context, intent);
    }

    ListReceiver(BaseListHelper baselistfragment) {
        helper = baselistfragment;
    }
}
