/*
 * Holds one row of basic info: a label resource, the shown value and the flag's visibility.
 */
package com.torvibex.app.wawaschool.fragment.account;

class BasicInfoItem {
	final BasicInfoFragment fragment;
	
	int nameResId;
	String value;
	boolean flagHidden;

	BasicInfoItem(BasicInfoFragment fragment) {
		this.fragment = fragment;
	}
	
}
