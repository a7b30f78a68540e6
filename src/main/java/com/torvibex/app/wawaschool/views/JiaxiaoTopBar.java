/*
 * Top bar whose content comes from the toolbar_top layout, inflated with attachToRoot true so its
 * views become children of this LinearLayout.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galtalin.apps.weike.wawaweike.R;

public class JiaxiaoTopBar extends LinearLayout {
	public JiaxiaoTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_top, this, true);
	}
}
