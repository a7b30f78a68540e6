/*
 * Long-click handler that keeps a NutritionDietFragment reference but never uses it, and returns
 * true so every long press counts as consumed.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;

/**
 * 营养食谱长按监听器
 *
 */
class NutritionDietLongClickListener implements View.OnLongClickListener {

	final NutritionDietFragment fragment;

	NutritionDietLongClickListener(NutritionDietFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
