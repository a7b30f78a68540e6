/*
 * Callback that receives the data object of a row whose delete control was tapped.
 */
package com.torvibex.app.wawaschool.adapter;

public interface OnItemDeleteListener {
	
	public void onItemDeleteClick(Object object);

}
