/*
 * A RelativeLayout subclass that adds only a context constructor.
 */
package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

public class Layer extends RelativeLayout {

	
	public Layer(Context context){
		super(context);
	}
	
}
