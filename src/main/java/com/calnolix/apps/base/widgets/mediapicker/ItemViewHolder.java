/*
 * Caches a cell's icon, name and count views between getView calls.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView name;
    TextView count;
}
