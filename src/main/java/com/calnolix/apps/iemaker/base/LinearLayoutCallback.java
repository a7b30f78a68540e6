/*
 * Callback interface that hands a LinearLayout to the implementer through onLayout.
 */
package com.calnolix.apps.iemaker.base;

import android.widget.LinearLayout;

public interface LinearLayoutCallback {
    public void onLayout(LinearLayout layout);
}
