/*
 * Groups a cell's thumbnail image with its title and detail text views.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.widget.ImageView;
import android.widget.TextView;

class MediaItemViewHolder
{
	ImageView thumbnail;
	TextView title;
	TextView detail;
}
