/*
 * Header row data: a type code plus a label and a hint, both null by default.
 */
package com.torvibex.app.wawaschool.edit_templates;

public class EditTemplatesHelper$HeaderItemData {
	public int mType;
	public String mLabel = null;
	public String mHint = null;
}
