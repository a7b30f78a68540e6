/*
 * Wheel adapter for RelationPopupView's string choices. It draws each label in bold sans-serif at
 * text size 16 and remembers the last index the wheel asked it to draw.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.wheelview.ArrayWheelAdapter;

class RelationWheelAdapter extends ArrayWheelAdapter<String> {

    final RelationPopupView relationPopup;

    /**
     * Overwritten on every getItem call, so its value follows the order in which the wheel
     * requests items.
     */
    int currentPosition;

    /**
     * Stores the selectOne value passed to the constructor.
     */
    int initialSelection;

    public RelationWheelAdapter(RelationPopupView popup, Context context, String[] items, int selectOne) {
        super(context, items);
        relationPopup = popup;
        initialSelection = selectOne;
        setTextSize(16);
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setTypeface(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD);
    }

    //记录最近一次取得的条目位置
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        currentPosition = index;
        return super.getItem(index, convertView, parent);
    }
}
