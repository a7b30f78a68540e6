/*
 * Watches its own text and shows the clear mark at the right end only while the box is not empty,
 * keeping any other compound drawables it has. An up event inside the right padding area while the
 * mark shows empties the text. Through the watcher, that also removes the mark, and the clear
 * listener is then told.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box with a clear mark at its right end while it holds text. Tapping the mark empties
 * the box and tells the clear listener.
 */
public class ClearEditText extends EditText implements TextWatcher {

    public interface OnClearClickListener {
        void onClearClick();
    }

    private final Drawable clearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the mark has no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // Sets the mark for text already given through the layout attributes, which arrives before
        // the watcher is added.
        updateClearMark();
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        onClearClickListener = listener;
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1],
                length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable's width, so the hit area is the mark plus the
        // padding beside it.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onClearClickListener != null) {
                onClearClickListener.onClearClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearMark();
    }
}
