/*
 * An editable text child for a RelativeLayout page: an EditText in a frame with a delete button
 * and left and right slide handles. init inflates the layout, hands delete, handle and text
 * touches to listener classes, and builds a GestureDetector that dispatchTouchEvent feeds every
 * event before normal dispatch. setState shows the handles and enables editing together, and the
 * colour and size setters report to their listeners. Text size is kept in sp throughout.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

public class Textbox extends Child {
    private String TAG = "Textbox";
    private Context mContext = null;
    View mBaseLayout = null;
    private View mDeleteBtn = null;
    private View mSlideLeft = null;
    private View mSlideRight = null;
    private EditText mEdit = null;
    private float mDensity = 1.0f;
    /**
     * Minimum width in pixels: MIN_WIDTH times display density, e.g. 100 at 3.0 gives 300.
     */
    int mMinWidth = 0;
    int mBaseX = 0;
    int mBaseY = 0;
    int mState = 0;
    private DeleteListener mDeleteHandler = null;
    private StateChangeListener mStateChangeListener = null;
    PositionChangeListener mPositionChangeListener = null;
    private ColorChangeListener mColorChangeListener = null;
    private TextSizeChangeListener mTextSizeChangeListener = null;
    /**
     * Receives every touch the box gets, ahead of its child views; it is created before the layout
     * is inflated.
     */
    private GestureDetector gd = null;
    boolean mbPosChg = false;
    int mTouchSlop;//成为拖动事件需要移动的长度
    public static final int MIN_WIDTH = 100;
    /**
     * In sp, the unit that setTextSize and getTextSize use.
     */
    public static final float DEFAULT_TEXT_SIZE = 18f;
    /**
     * Opaque black as an ARGB int.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xff000000;
    private boolean mbFocusable = true;
    
    /**
     * All five listeners are stored before init, because init ends with setState, which may call
     * the state listener.
     */
    public Textbox(Context context, DeleteListener deleteHandler, StateChangeListener stateChangeListener, PositionChangeListener posChangeListener, ColorChangeListener colorChangeListener, TextSizeChangeListener textSizeChangeListener) {
        super(context);
        mContext = context;
        mDeleteHandler = deleteHandler;
        mStateChangeListener = stateChangeListener;
        mPositionChangeListener = posChangeListener;
        mColorChangeListener = colorChangeListener;
        mTextSizeChangeListener = textSizeChangeListener;
        init();
    }
    
    /**
     * The layout is inflated into this view before the lookups so they can find the handles and
     * the edit view; any that are missing get no listener and are skipped by setState.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        gd = new GestureDetector(mContext, new TextboxGestureListener(this));
        LayoutInflater.from(mContext).inflate(LayoutIds.textbox, this);
        mBaseLayout = findViewById(ViewIds.base_layout);
        mDeleteBtn = findViewById(ViewIds.delete);
        mSlideLeft = findViewById(ViewIds.slide_left);
        mSlideRight = findViewById(ViewIds.slide_right);
        mEdit = (EditText)findViewById(ViewIds.edit);
        Display display = ((WindowManager)mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm); 
        mDensity = dm.density;  
        mMinWidth = (int)((float)MIN_WIDTH*mDensity);
        if(mDeleteBtn != null) {
            mDeleteBtn.setOnClickListener(new TextboxDeleteListener(this));
        }
        if(mSlideLeft != null) {
            mSlideLeft.setOnTouchListener(new TextboxWidthDragListener(this));
        }
        if(mSlideRight != null) {
            mSlideRight.setOnTouchListener(new TextboxResizeListener(this));
        }
        if(mEdit != null) {
            mEdit.setOnTouchListener(new TextboxMoveListener(this)); 
        }
        setState(STATE_FOCUS);
    }
    
    @Override
    public void delete() {
        if(mDeleteHandler != null) {
            mDeleteHandler.delete(this);
        }
    }
    
    public void disableFocus() {
        mbFocusable = false;
        setState(STATE_NORMAL);
    }
    
    /**
     * The gesture detector sees each event first, including ones a child view will go on to
     * consume; the return value is that of the normal dispatch that follows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean more = true;
        gd.onTouchEvent(ev);
        int action = ev.getAction()&MotionEvent.ACTION_MASK;
        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP:{
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:{
                break;
            }
            default:{
                break;
            }
        }
        if(more) {
            more = super.dispatchTouchEvent(ev);
        }
        return more;
    }

    @Override
    public RectF getFullRect() {
        return null;
    }
    
    /**
     * The text as currently edited; null only when the layout has no edit view.
     */
    @Override
    public String getContent() {
        String content = null;
        if(mEdit != null) {
            content = mEdit.getEditableText().toString();
        }
        return content;
    }
    
    @Override
    public RectF getShowRect() {
        return null;
    }
    
    @Override
    public int getState() {
        return mState;
    }
    
    public int getTextColor() {
        return mEdit.getCurrentTextColor();
    }
    
    /**
     * getTextSize is in pixels; dividing by scaled density, e.g. 36 px at 2.0, gives 18, the sp
     * value given to setTextSize.
     */
    public float getTextSize() {
        return mEdit.getTextSize()/mEdit.getResources().getDisplayMetrics().scaledDensity;
    }
    
    /**
     * Only the width is applied, in pixels with no padding; height is ignored and the frame keeps
     * its current height.
     */
    @Override
    public void restoreChildSize(int width,int height) {
        if(mBaseLayout != null) {
            ViewGroup.LayoutParams grouparams = mBaseLayout.getLayoutParams();
            grouparams.width = width;
            mBaseLayout.setLayoutParams(grouparams);
            requestLayout();
            invalidate();
        }
    }
    
    /**
     * The listener is told on every call, even for an unchanged colour, but only when the edit
     * view exists.
     */
    public void setColor(int color) {
        if(mEdit != null) {
            mEdit.setTextColor(color);
            if(mColorChangeListener != null) {
                mColorChangeListener.onColorChanged(this, color);
            }
        }
    }
    
    /**
     * Same rules as Imagebox; in addition, STATE_NORMAL disables editing and any other state enables
     * it.
     */
    @Override
    public void setState(int state) {
        if(!mbFocusable) {
            if(state != STATE_NORMAL) {
                return;
            }
        }
        // mState is assigned after the callback, so a listener calling getState still sees the
        // previous state.
        if(mState != state && mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, state);
        }
        mState = state;
        if(state == STATE_NORMAL) {
            if(mDeleteBtn != null) {
                mDeleteBtn.setVisibility(View.INVISIBLE);
            }
            if(mSlideLeft != null) {
                mSlideLeft.setVisibility(View.INVISIBLE);
            }
            if(mSlideRight != null) {
                mSlideRight.setVisibility(View.INVISIBLE);
            }
            if(mEdit != null) {
                mEdit.setBackgroundColor(Color.TRANSPARENT);
                // A disabled EditText takes no input, and Android also skips its OnTouchListener,
                // so in STATE_NORMAL TextboxMoveListener gets no events from it.
                mEdit.setEnabled(false);
            }
        } else {
            if(mDeleteBtn != null) {
                mDeleteBtn.setVisibility(View.VISIBLE);
            }
            if(mSlideLeft != null) {
                mSlideLeft.setVisibility(View.VISIBLE);
            }
            if(mSlideRight != null) {
                mSlideRight.setVisibility(View.VISIBLE);
            }
            if(mEdit != null) {
                mEdit.setBackgroundResource(DrawableResources.stroke_bg_selector);
                mEdit.setEnabled(true);
            }
        }
        setSelected(state==STATE_SELECTED);
    }
    
    
    /**
     * Replaces the text without notifying any listener.
     */
    public void setText(String text) {
        if(mEdit != null) {
            mEdit.setText(text);
        }
    }
    
    /**
     * textSize is in sp, e.g. DEFAULT_TEXT_SIZE 18; the listener gets that same value, which
     * getTextSize gives back.
     */
    public void setTextSize(float textSize) {
        if(mEdit != null) {
            mEdit.setTextSize(textSize);
            if(mTextSizeChangeListener != null) {
                mTextSizeChangeListener.onTextSizeChanged(this, textSize);
            }
        }
    }

    @Override
    public void userSetShowRect(RectF rect, float degree) {
    }
}
