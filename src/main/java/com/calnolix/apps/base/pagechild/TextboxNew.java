/*
 * A page child that can be moved and resized, made by inflating a layout that holds an edit field,
 * a delete button and a drag handle. addToParent places a new box centred on a point, and
 * restoreToParent places one from a saved rectangle. In both cases the position lives in the
 * RelativeLayout left and top margins. handleMove shifts those margins, and handleDrag widens the
 * inner base layout; both report to the position listener. The full rect is the outer view, and
 * the show rect is the edit area, inset by mMerginSize on every side. State zero hides the
 * controls and the caret and closes the keyboard; any other state shows them.
 */
package com.calnolix.apps.base.pagechild;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDimens;
import com.calnolix.apps.resources.ResDrawables;

public class TextboxNew extends Child {
	TextItem mData;
	/**
	 * System touch slop in pixels, read from ViewConfiguration in init.
	 */
	int mTouchSlop;
	/**
	 * Minimum box width in dip; init converts it to pixels in mMinWidth, e.g. density 2.0 gives
	 * 200 px.
	 */
	public static final int MIN_WIDTH = 100;
	String Tag = "TextboxNew";

	private Context mContext = null;
	private View mBaseLayout = null; //layout
	private View mDeleteBtn = null; //delete
	private View mDragBtn = null; //drag
	private EditText mEdit = null;

	private float mDensity = 1.0f;
	private int mMinWidth = 0; //MIN_WIDTH dip

	int mBaseX = 0;
	int mBaseY = 0;

	/**
	 * Zero means idle, with the controls hidden; any other value shows the controls and the caret.
	 */
	int mState = 0;

	private DeleteHandler mDeleteHandler = null;
	private StateChangeListener mStateChangeListener = null;
	private PositionChangeListener mPositionChangeListener = null;
	private ColorChangeListener mColorChangeListener = null;
	private TextSizeChangeListener mTextSizeChangeListener = null;

	/**
	 * Edit area in parent coordinates, set by addToParent; getFullRect and getShowRect fall back
	 * to it while the view has no measured width.
	 */
	private RectF mShowRect = null;

	boolean mbPosChg = false; //pos has changed

	/**
	 * Pixel size read from the child_control_btn_half dimension, used as the gap between the outer
	 * view's edges and the edit area on each side.
	 */
	private float mMerginSize = 0; //child control btn
	private float mEditDefaultWidth = 0;   //the EditText default show size
	private float mEditDefaultHeight = 0;  //the EditText default show size

	/**
	 * The dimension fields are read before init() because init sizes the base layout from
	 * mEditDefaultWidth and mMerginSize. Any listener may be null; every use checks it first.
	 */
	public TextboxNew(Context context, DeleteHandler deleteHandler, StateChangeListener stateChangeListener, PositionChangeListener positionChangeListener, ColorChangeListener colorChangeListener, TextSizeChangeListener textSizeListener) {
		super(context);
		mContext = context;
		mDeleteHandler = deleteHandler;
		mStateChangeListener = stateChangeListener;
		mPositionChangeListener = positionChangeListener;
		mColorChangeListener = colorChangeListener;
		mTextSizeChangeListener = textSizeListener;
		mMerginSize = mContext.getResources().getDimensionPixelSize(ResDimens.child_control_btn_half);
		mEditDefaultWidth = mContext.getResources().getDimensionPixelSize(ResDimens.textbox_minwidth);
		mEditDefaultHeight = mContext.getResources().getDimensionPixelSize(ResDimens.textbox_minheight);
		init();
	}
	public void setChildData(TextItem data){
		mData = data;
	}

	@Override
	public String getContent() {
		// Returns the typed text, or null when no edit field was found.
		if(null != mEdit){
    		return mEdit.getEditableText().toString();
    	}
		return null;
	}
	@Override
	public void delete() {
		// The box does not remove itself; it passes itself to the handler, which decides what to
		// do.
		if (null != mDeleteHandler) {
			mDeleteHandler.delete(this);
		}
	}

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is only hidden when the input method manager reports it active, using this
        // view's window token.
        boolean isOpen=imm.isActive();
        if(isOpen)
        {
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

	boolean mbMove = false;



	/**
	 * handle drag event
	 * @param x current x position
	 * @param y current y position
	 * @param bx base x position
	 * @param by base y position
	 */
	final void handleDrag(int x, int y, int bx, int by) {
		// The new width is the current base-layout width plus the horizontal pointer delta,
		// floored at mMinWidth. For example, width 300 with x=420 and bx=400 gives 320. With
		// mMinWidth 200, a delta of -150 gives 150, which becomes 200. Only pm.width is assigned.
		ViewGroup.LayoutParams pm = mBaseLayout.getLayoutParams();

		x = mBaseLayout.getWidth() + (x - bx);
		y = mBaseLayout.getHeight() + (y- by);
		if(x > mMinWidth)
		{
			pm.width = x;
		}else{
			pm.width = mMinWidth;
		}
		mBaseLayout.setLayoutParams(pm);
		requestLayout();
		invalidate();

		if(null != mPositionChangeListener){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
			int left = lp.leftMargin;
			int top = lp.topMargin;
			getWidth();
			getHeight();
			// The listener gets only the child, so it reads the new geometry from it.
			mPositionChangeListener.onPositionChanged(this);
		}
	}

	/**
	 * handle move event
	 * @param x current x position
	 * @param y current y position
	 * @param bx base x position
	 * @param by base y position
	 */
	final void handleMove(int x, int y, int bx, int by) {
		// Moves the box by the pointer delta (x-bx, y-by), then keeps it inside the parent. For
		// example, leftMargin 50 with dx -80 gives -30, which clamps to 0. With parent width 800
		// and box width 300, destX 600 becomes 500.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		int xl = lp.leftMargin;
		int yt = lp.topMargin;
		int dx = x - bx;
		int dy = y - by;
		int destX = xl + dx;
		int destY = yt + dy;
		int parentW = 0;
		int parentH = 0;
		// Before the box is added to a parent, mParent is null and both sizes stay 0, so only the
		// left and top clamps apply.
		if(null != mParent){
			parentW = mParent.getWidth();
			parentH = mParent.getHeight();
		}
		/*
		 * control scope in parent
		 */
		if(destX < 0){//border left
			destX = 0;
		}else if(parentW > 0 && destX+getWidth() > parentW){ //border right
			destX = parentW -getWidth();
		}
		SlideUtils.logDebug("TextboxNew", "handleMove h="+getHeight()+" t="+destY+" pH="+parentH);
		if(destY < 0){ //border top
			destY = 0;
		} else if(parentH > 0 &&
				  destY + getHeight() +mMerginSize > parentH){ //border bottom
			destY = (int)(parentH - getHeight() - mMerginSize);
		}

		if(null != lp) {
			lp.setMargins(destX, destY, 0, 0);
			setLayoutParams(lp);
		}

		requestLayout();
		invalidate();

		if(null != mPositionChangeListener){
			RelativeLayout.LayoutParams nlp = (RelativeLayout.LayoutParams)getLayoutParams();
			int left = nlp.leftMargin;
			int top = nlp.topMargin;
			getWidth();
			getHeight();
			mPositionChangeListener.onPositionChanged(this);
		}
	}

	/*
	 * init default style of this control
	 */
	private void init(){
		// Inflating with this as the root makes the layout's views children of this view, so the
		// findViewById calls below find them.
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		LayoutInflater.from(mContext).inflate(LayoutRes.textbox, this);
		//get default Density
		Display mDisplay = ((WindowManager)mContext.getApplicationContext().getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);
		// The density turns the dip minimum into pixels for handleDrag's clamp.
		mDensity =mDisplayMetrics.density;
		mMinWidth = (int)(MIN_WIDTH * mDensity);

		//find layout
		mBaseLayout = findViewById(IdRes.base_layout);
		//find delete
		mDeleteBtn = findViewById(IdRes.delete_btn);
		//find drag
		mDragBtn = findViewById(IdRes.drag_btn);

		//EditText
		mEdit = (EditText)findViewById(IdRes.edit);
		mEdit.addTextChangedListener(new EditTextWatcher(this));

		//disable edit callback
		mEdit.setCustomSelectionActionModeCallback(new EditSelectionCallback(TextboxNew.this));
		// With long click turned off, a long press does not start text selection in the edit
		// field.
		mEdit.setLongClickable(false);


		if(null != mDeleteBtn){
			mDeleteBtn.setOnClickListener(new TextboxNewDeleteListener(this));
		}
		if(null != mDragBtn){
			mDragBtn.setOnTouchListener(new TextboxNewDragListener(this));
		}
		if(null != mEdit){
			mEdit.setOnTouchListener(new TextboxTouchListener(TextboxNew.this));
		}

		//default show state
		if(null != mBaseLayout && null != this){
			ViewGroup.LayoutParams parLp = mBaseLayout.getLayoutParams();
			// The start width is the default edit width plus the inset on both sides, e.g. 200 +
			// 2*20 = 240.
			parLp.width = (int)(mEditDefaultWidth + mMerginSize *2);
			mBaseLayout.setLayoutParams(parLp);
			requestLayout();
			invalidate();
		}
	}

	/**
	 * init params of layout when add to parent
	 * @param x X position of this control
	 * @param y Y position of this control
	 */
	private RelativeLayout.LayoutParams initLayoutParams(int x, int y){
		// Centres the default edit area on (x, y). The left margin is x - width/2 - inset, e.g.
		// 150 - 100 - 20 = 30. With x=50 the result is -70, which clamps to 0. Only negative
		// margins are fixed here; addToParent applies the right and bottom limits.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int)(x - mEditDefaultWidth/2.0f - mMerginSize);
		lp.topMargin = (int)(y - mEditDefaultHeight/2.0f - mMerginSize);

		if(lp.leftMargin < 0){
			lp.leftMargin = 0;
		}
		if(lp.topMargin < 0){
			lp.topMargin = 0;
		}

		return lp;
	}
	/**
	 * The rect is the edit area, so the margins sit one inset above and to the left of it. A null
	 * rect yields null params, and restoreToParent then skips addView.
	 */
	private RelativeLayout.LayoutParams initLayoutParams(RectF rect){
		RelativeLayout.LayoutParams lp = null;

		if(null == rect){
			return lp;
		}

		lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int)(rect.left- mMerginSize);
		lp.topMargin = (int)(rect.top - mMerginSize);


		return lp;
	}
	// currently always returns null
	private RectF resetNewRect(int x, int y, int width, int height) {
		RectF retRect = null;
		RectF rect = getFullRect();
		float posx = rect.centerX();
		float posy = rect.centerY();

		retRect = null;
		return retRect;
	}
	/**
	 * Returns the edit area in parent coordinates and stores it in mShowRect, or returns null when
	 * parent is null.
	 */
	public RectF addToParent(RelativeLayout parent, int x, int y){
		RectF retRect = null;

		if(null != parent){
			mParent = parent;
			ViewGroup.LayoutParams bpLp = mBaseLayout.getLayoutParams();
			if(null != bpLp){
				bpLp.width = (int)(mEditDefaultWidth + mMerginSize *2);
				mBaseLayout.setLayoutParams(bpLp);
			}

			RelativeLayout.LayoutParams lp = initLayoutParams(x, y);


			int pW = mParent.getWidth();
			int pH = mParent.getHeight();
			// Pulls the box back inside the right edge, e.g. pW 800, width 240 and leftMargin 600
			// gives 840 > 800, so the margin becomes 560.
			if(bpLp.width > 0 && lp.leftMargin +bpLp.width > pW) {
				lp.leftMargin = pW - bpLp.width;
			}
			// The bottom check uses the default edit height plus the inset on both sides as the
			// box height.
			if(lp.topMargin + mEditDefaultHeight + (2 *mMerginSize) > pH) {
				lp.topMargin = (int)(pH - mEditDefaultHeight - (2 *mMerginSize));
			}



			// The edit area is the margin corner moved in by one inset, with the default width and
			// height.
			RectF rect = new RectF(lp.leftMargin + mMerginSize,
								   lp.topMargin + mMerginSize,
								   lp.leftMargin + mMerginSize + mEditDefaultWidth,
								   lp.topMargin + mMerginSize + mEditDefaultHeight
								   );

			if(null != lp){
				parent.addView(this, lp);
				retRect = mShowRect = rect;
			}
		}

		return retRect;
	}

	/**
	 * The rect is the saved edit area. The base layout becomes the rect size plus twice the inset
	 * on each axis. Unlike addToParent, the position is not clamped to the parent, and the same
	 * rect is returned.
	 */
	public RectF restoreToParent(ViewGroup parent, RectF rect){
		RectF retRect = null;

		if(null != parent){
			mParent = parent;
			ViewGroup.LayoutParams bpLp = mBaseLayout.getLayoutParams();
			if(null != bpLp){
				bpLp.width = (int)(rect.width() + (mMerginSize *2));
				bpLp.height = (int)(rect.height() + (mMerginSize *2));
				mBaseLayout.setLayoutParams(bpLp);
			}
			RelativeLayout.LayoutParams lp = initLayoutParams(rect);

			if(null != lp){
				parent.addView(this, lp);
				retRect = rect;
			}
		}

		return retRect;
	}

	@Override
	public RectF getFullRect() {
		if(null != mBaseLayout){
			if(getWidth() > 0){
				return new RectF(getLeft(), getTop(), getRight(), getBottom());
			}else{
				return new RectF(mShowRect.left-mMerginSize,
						mShowRect.top - mMerginSize,
						mShowRect.right +mMerginSize,
						mShowRect.bottom +mMerginSize);
			}

		}
		return null;
	}

	@Override
	public RectF getShowRect() {
		if(null != mBaseLayout){
			if(getWidth() > 0){
				return new RectF(getLeft() + mMerginSize,
						getTop() + mMerginSize,
						getRight() - mMerginSize,
						getBottom() - mMerginSize);
			}else{
				return mShowRect;
			}
		}
		return null;
	}


	/**
	 * restore childview's size
	 */
	@Override
	public void restoreChildSize(int width,int height){
		// The width and height are the edit-area size; the inset is added on both sides to size
		// the base layout.
		if(null != mBaseLayout){
			ViewGroup.LayoutParams parLp = mBaseLayout.getLayoutParams();
			parLp.width = (int)(width + mMerginSize *2);
			parLp.height = (int)(height + mMerginSize *2);
			mBaseLayout.setLayoutParams(parLp);
			requestLayout();
			invalidate();
		}
	}

	@Override
	public void setState(int state) {
		// When mEditalbe is false, only state 0 is accepted. The listener fires only on a real
		// change, and it is called before mState is updated, so getState still returns the old
		// value inside the callback.
		if(mEditalbe || 0 == state){
			if(mState != state && null != mStateChangeListener) {
				mStateChangeListener.onStateChanged(this,  state);
			}
			mState = state;

			if(0 == mState){
				if(null != mDeleteBtn) {
					mDeleteBtn.setVisibility(View.INVISIBLE);
				}
				if(null != mDragBtn) {
					mDragBtn.setVisibility(View.INVISIBLE);
				}
				if(null != mEdit){
					// A fully transparent background leaves just the text visible while idle.
					mEdit.setBackgroundColor(0x00000000);
					mEdit.setCursorVisible(false);
					closeInputMethod();
				}
			}else{

				if(null != mDeleteBtn) {
					mDeleteBtn.setVisibility(View.VISIBLE);
				}
				if(null != mDragBtn) {
					mDragBtn.setVisibility(View.VISIBLE);
				}
				if(null != mEdit){
					mEdit.setBackgroundResource(ResDrawables.stroke_bg_selector);
					mEdit.setCursorVisible(true);
				}
			}
		}
	}
	@Override
	public int getState() {
		return mState;
	}


	public void setText(String content){
		if(null != mEdit){
			mEdit.setText(content);
		}
	}
	public void setTextColor(int color){
		if(null != mEdit){
			mEdit.setTextColor(color);
		}
	}
	public void setTextSize(float size){
		if(null != mEdit){
			mEdit.setTextSize(size);
		}
	}

	public int getTextColor(){
		return mEdit.getCurrentTextColor();
	}
	public float getTextSize(){
		float size = mEdit.getTextSize();
		// getTextSize returns pixels. Dividing by scaled density gives back the sp value
		// given to setTextSize.
		return size/mEdit.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	public void userSetShowRect(RectF rect,float curScale) {
		if(null != mBaseLayout){
			ViewGroup.LayoutParams bpLp = mBaseLayout.getLayoutParams();
			if(null != bpLp){
				bpLp.width = (int)(rect.width() + (2*mMerginSize));
				bpLp.height = (int)(rect.height() + (2*mMerginSize));
				mBaseLayout.setLayoutParams(bpLp);
			}
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		int left = (int)(rect.left - mMerginSize);
		int top = (int)(rect.top - mMerginSize);
		if(null != lp) {
			lp.setMargins(left, top, 0, 0);
			setLayoutParams(lp);
		}
	}

}
