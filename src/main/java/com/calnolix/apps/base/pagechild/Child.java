package com.calnolix.apps.base.pagechild;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Base for items placed on a page layer. Subclasses report a show rect (the content) and a full
 * rect (content plus controls). Only an editable child
 * leaves state 0.
 */
public abstract class Child extends RelativeLayout {
	protected ViewGroup mParent;
	protected boolean mEditalbe = true;

	public Child(Context context) {
		this(context, null);
	}

	public Child(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditable(boolean editable) {
		mEditalbe = editable;
	}

	public abstract void delete();

	public abstract String getContent();

	public abstract RectF getFullRect();

	public abstract RectF getShowRect();

	public abstract int getState();

	public abstract void restoreChildSize(int srcScreenWidth, int srcScreenHeight);

	public abstract void setState(int state);

	public abstract void userSetShowRect(RectF rect, float scalePercent);
}
