/*
 * An audio attachment view placed on a RelativeLayout: it inflates a layout holding a horn image
 * and a delete button, is positioned through its top-left margins, and reports deletion, focus
 * changes and moves to the three listeners it is given. Placement goes through addToParent (from a
 * centre point) or restoreToParent (from a saved rectangle), and both record mShowRect, which the
 * rectangle getters fall back to before layout. Two states are kept apart: mState is the focus
 * state from Child and drives the delete button and selection frame, while mAudioState tracks
 * recording and playback and picks the horn drawable. Setting an existing audio file starts an
 * AudioConvertTask on this box.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.R;

import java.io.File;

public class AudioBox extends Child {
    private String TAG = "AudioBox";
    public static final int STATE_RECORDER = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_TO_PLAY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_STOP = 5;
    private int mImageSize = 0;// intrinsic width of the horn icon

    Context mContext = null;
    private View mDeleteBtn = null;
    private ImageView mImage = null;
    private float mDensity = 1;
    int mBaseX = 0;
    int mBaseY = 0;
    private int mState = STATE_RECORDER;
    private DeleteListener mDeleteHandler = null;
    private StateChangeListener mStateChangeListener = null;
    private PositionChangeListener mPositionChangeListener = null;
    boolean mbPosChg = false;
    /**
     * Once false, setState accepts only STATE_NORMAL.
     */
    private boolean mbFocusable = true;
    int mTouchSlop;
    /**
     * Pixel size of the control button, used as the padding between the view's outer bounds and
     * the icon rectangle on each side.
     */
    private float mMerginSize = 0;

    /**
     * Icon rectangle in parent coordinates as recorded at placement; the getters use it while the
     * view still has zero width.
     */
    private RectF mShowRect = null;
    String mAudioFilePath = null;
    String mCacheFolder = null;

    /**
     * Only the teacher/student bits are checked when choosing drawables, and anything other than
     * exactly student gets the grey set.
     */
    private int mUserType = Child.USER_TEACHER;
    private int mAudioState = STATE_RECORDER;
    
    private boolean mbRecord = true;

    /**
     * Passes a null path, so init starts in STATE_RECORDER.
     */
    public AudioBox(Context context, DeleteListener delhandler, StateChangeListener schandler,
            PositionChangeListener pohandler, String cacheFolder, boolean isRecord) {
        this(context, null, delhandler, schandler, pohandler, cacheFolder, isRecord);
    }

    /**
     * The margin and the intrinsic horn width are read before init so that later layout-parameter
     * math has them.
     */
    public AudioBox(Context context, String audioFilePath, DeleteListener delhandler,
            StateChangeListener schandler, PositionChangeListener pohandler, String cacheFolder,boolean isRecord) {
        super(context);
        mContext = context;
        mDeleteHandler = delhandler;
        mStateChangeListener = schandler;
        mPositionChangeListener = pohandler;
        mCacheFolder = cacheFolder;
        mAudioFilePath = audioFilePath;

        mMerginSize = context.getResources().getDimensionPixelSize(
                R.dimen.child_control_btn_size);
        Drawable drawable = context.getResources().getDrawable(R.drawable.horn_ye1);
        mImageSize = drawable.getIntrinsicWidth();
        init(audioFilePath);
    }
    
    private void cacheAudioFile() {
        AudioConvertTask task = new AudioConvertTask(this);
        task.execute();
    }

    /**
     * Shifts the margins by the touch delta; for example, leftMargin 100 with startx 50 and
     * currentx 70 gives 120. It needs RelativeLayout params, so the box must already be added to a
     * parent.
     */
    final void handleMove(int currentx, int currenty, int startx, int starty) {
        RelativeLayout.LayoutParams lparms = (RelativeLayout.LayoutParams) getLayoutParams();
        int startPostLeft = lparms.leftMargin;
        int startPostTop = lparms.topMargin;
        startPostLeft += (currentx - startx);
        startPostTop += (currenty - starty);
        if (lparms != null) {
            lparms.setMargins(startPostLeft, startPostTop, 0, 0);
            this.setLayoutParams(lparms);
        }

        requestLayout();
        invalidate();

        // Reports the new margins with the current width and height.
        if (mPositionChangeListener != null) {
            RelativeLayout.LayoutParams lparms1 = (RelativeLayout.LayoutParams) getLayoutParams();
            int x = lparms1.leftMargin;
            int y = lparms1.topMargin;
            int w = getWidth();
            int h = getHeight();

            mPositionChangeListener.onPositionChanged(AudioBox.this, x, y, w, h);
        }
    }

    /**
     * The layout must be inflated before findViewById can find the button and image.
     */
    private void init(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.audiobox, this);

        // Get the screen's density scale
        final WindowManager wmgr = (WindowManager) mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wmgr.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mDensity = outMetrics.density;
        mDeleteBtn = findViewById(R.id.delete_btn);
        mImage = (ImageView) findViewById(R.id.image);

        if (mDeleteBtn != null) {
            mDeleteBtn.setOnClickListener(new AudioBoxDeleteListener(this));
        }

        if (mImage != null) {
            mImage.setOnTouchListener(new AudioBoxTouchListener(this));
        }
        
        // A new box starts focused, which shows the delete button and, since mState starts at 0,
        // notifies the state listener.
        setState(Child.STATE_FOCUS);

        // This runs after setState because both set mImage's background; the horn drawable
        // replaces the selection frame here.
        if (mImage != null) {
            if (mAudioFilePath != null) {
                changeAudioState(STATE_TO_PLAY);
            } else {
                changeAudioState(STATE_RECORDER);
            }
        }
    }

    /**
     * Centres the icon on (x, y); for example, x=200, mImageSize=64 and mMerginSize=24 give
     * leftMargin 200-32-24=144.
     */
    private LayoutParams initLayoutParams(int x, int y) {
        LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        lp.leftMargin = (int) (x - mImageSize / 2 - mMerginSize);
        lp.topMargin = (int) (y - mImageSize / 2 - mMerginSize);

        return lp;
    }

    /**
     * The rect is the icon rectangle, so only the padding is subtracted.
     */
    private LayoutParams initLayoutParams(RectF rect) {
        LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        lp.leftMargin = (int) (rect.left - mMerginSize);
        lp.topMargin = (int) (rect.top - mMerginSize);

        return lp;
    }

    private RectF resetNewRect(int x, int y, int w, int h) {
        final RectF srect = this.getFullRect();
        return null;
    }

    /**
     * Returns null when parent is null; otherwise it returns the icon rectangle, e.g. a left
     * margin of 144 gives left 168 and right 232.
     */
    public RectF addToParent(RelativeLayout parent, int x, int y) {
        if (parent != null) {
            LayoutParams imgLp = initLayoutParams(x, y);
            if (imgLp != null) {
                parent.addView(this, imgLp);
                RectF img_rect = imgLp == null ? null : new RectF(
                        imgLp.leftMargin + mMerginSize, imgLp.topMargin + mMerginSize,
                        imgLp.leftMargin + mMerginSize + mImageSize, imgLp.topMargin + mMerginSize
                                + mImageSize);
                mShowRect = img_rect;
                return img_rect;
            }
        }
        return null;
    }

    /**
     * STATE_STOP uses the same drawables as STATE_TO_PLAY, STATE_RECORDING uses one drawable for
     * both user types, and STATE_PAUSE or unknown values only update mAudioState.
     */
    public void changeAudioState(int state) {
        switch (state) {
        case STATE_RECORDER:
            // Masking with USER_ALL drops other bits such as USER_STATE_NEW; USER_ALL itself (3)
            // does not equal USER_STUDENT and takes the grey branch.
            if ((mUserType & Child.USER_ALL) == Child.USER_STUDENT) {
                mImage.setBackgroundResource(R.drawable.horn_ye0);
            } else {
                mImage.setBackgroundResource(R.drawable.horn_gr0);
            }
            break;
        case STATE_RECORDING:
            if ((mUserType & Child.USER_ALL) == Child.USER_STUDENT) {
                mImage.setBackgroundResource(R.drawable.horn_recording);
            } else {
                mImage.setBackgroundResource(R.drawable.horn_recording);
            }
            break;
        case STATE_TO_PLAY:
            if ((mUserType & Child.USER_ALL) == Child.USER_STUDENT) {
                mImage.setBackgroundResource(R.drawable.horn_ye1);
            } else {
                mImage.setBackgroundResource(R.drawable.horn_gr1);
            }
            break;
        case STATE_PLAYING:
            if ((mUserType & Child.USER_ALL) == Child.USER_STUDENT) {
                mImage.setBackgroundResource(R.drawable.horn_ye2);
            } else {
                mImage.setBackgroundResource(R.drawable.horn_gr2);
            }
            break;
        case STATE_STOP:
            if ((mUserType & Child.USER_ALL) == Child.USER_STUDENT) {
                mImage.setBackgroundResource(R.drawable.horn_ye1);
            } else {
                mImage.setBackgroundResource(R.drawable.horn_gr1);
            }
            break;
        default:
            break;
        }
        mAudioState = state;
    }

    @Override
    public void delete() {
        if (this.mDeleteHandler != null) {
            mDeleteHandler.delete(this);
        }
    }

    /**
     * Forces STATE_NORMAL; after this, setState ignores focus and selection requests.
     */
    public void disableFocus() {
        this.mbFocusable = false;
        setState(Child.STATE_NORMAL);
    }

    @Override
    public String getContent() {
        return mAudioFilePath;
    }

    @Override
    public RectF getFullRect() {
        final int w = getWidth();
        return w <= 0 ? new RectF(mShowRect.left - mMerginSize, mShowRect.top - mMerginSize,
                mShowRect.right + mMerginSize, mShowRect.bottom + mMerginSize) : new RectF(
                getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public RectF getShowRect() {
        final int w = getWidth();
        return w <= 0 ? mShowRect : new RectF(getLeft() + mMerginSize, getTop() + mMerginSize,
                getRight() - mMerginSize, getBottom() - mMerginSize);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void restoreChildSize(int srcScreenWidth, int srcScreenHeight) {
    }

    /**
     * The caller's RectF object itself is stored, so later changes to it also change mShowRect.
     */
    public RectF restoreToParent(RelativeLayout parent, RectF rect) {
        if (parent != null) {
            LayoutParams imgLp = initLayoutParams(rect);
            if (imgLp != null) {
                parent.addView(this, imgLp);
                RectF img_rect = rect;
                mShowRect = img_rect;
                return img_rect;
            }
        }
        return null;
    }

    public void setAudioFile(String audioFile) {
        // Stores the path, then starts conversion only when mAudioFilePath names a file that
        // exists.
        mAudioFilePath = audioFile;
        if (mAudioFilePath != null && (new File(mAudioFilePath)).exists()) {
            cacheAudioFile();
        }
    }

    @Override
    public void setState(int state) {
        if (mbFocusable || state == Child.STATE_NORMAL) {
            if (mState != state && mStateChangeListener != null) {
                mStateChangeListener.onStateChanged(this, state);
            }
            mState = state;
            // Both branches replace mImage's background, overwriting any horn drawable set by
            // changeAudioState.
            if (state == Child.STATE_NORMAL) {
                if (null != mDeleteBtn) {
                    mDeleteBtn.setVisibility(View.INVISIBLE);
                }
                if (null != mImage) {
                    mImage.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                if (null != mDeleteBtn) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }

                if (null != mImage) {
                    mImage.setBackgroundResource(R.drawable.stroke_bg_selector);
                }
            }

            // Selected only for STATE_SELECTED, so selector drawables react to STATE_SELECTED but
            // not to STATE_FOCUS.
            this.setSelected(state == Child.STATE_SELECTED);
        }
    }

    @Override
    public void userSetShowRect(RectF rect, float scalePercent) {
        RelativeLayout.LayoutParams lparam = (android.widget.RelativeLayout.LayoutParams) this
                .getLayoutParams();
        int srcX = (int) (rect.left - mMerginSize);
        int srcY = (int) (rect.top - mMerginSize);

        if (lparam != null) {
            lparam.setMargins(srcX, srcY, 0, 0);
            this.setLayoutParams(lparam);
        }
    }
}
