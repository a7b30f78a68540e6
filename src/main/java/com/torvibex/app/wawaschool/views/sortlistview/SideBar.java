/*
 * Draws the 27 initials top to bottom in equal cells and maps a touch's y position to a cell. The
 * letter under the finger is highlighted and shown in the tips view, and it is sent to the
 * listener only when it changes. The highlight and the tips view are cleared when the finger
 * lifts.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The column of initials A to Z and # beside a sort list. Touching a letter reports it and shows
 * it in the tips view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, -1 while none is touched.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Unless the layout says otherwise, a narrow column one letter high per initial. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lineHeight = (int) Math.ceil(paint.getFontSpacing());
        // resolveSize keeps an exact size from the layout and caps at an upper bound; e.g. a font
        // spacing of 16.4 gives lines of 17, so 34 wide and 459 tall when unconstrained.
        setMeasuredDimension(resolveSize(lineHeight * 2, widthMeasureSpec),
                resolveSize(lineHeight * LETTERS.length, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#009039") : Color.GRAY);
            // The baseline sits the font's descent above each cell's bottom; e.g. a height of 540
            // gives cells of 20, so "A" rests at 20 minus the descent.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y = 100 in a bar 540 high gives 100 / 540 * 27 = 5, the letter "F"; a view not yet
        // laid out gives -1.
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Taking every event keeps the whole drag on the bar, so letters follow the finger until
        // it lifts.
        return true;
    }
}
