/*
 * Turns touch input into paths drawn on the canvas and mirrors each stroke to a ShareManager and,
 * while it reports record state 1, to a LessonRecorder. dispatchTouchEvent waits until a finger
 * has moved 5 pixels before calling touch_start, then feeds touch_move and finally touch_up; a
 * second finger hands events to the parent class instead. Stroke points are converted into the
 * parent's unscaled coordinates and sent in batches through mPointArray, framed by sendStartPen
 * and sendEndPen. Undo only hides the newest visible path, and the next stroke marks every hidden
 * path as removed.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;

import java.util.ArrayList;

public class PaintView extends BasePaintView {

    public int mPaintWidth = PenSettingView.PEN_W[1];

    private Context mContext = null;
    
    private ShareManager mShareManager = null;
    /**
     * When true, dispatchTouchEvent consumes and ignores every event, so nothing can be drawn.
     */
    private boolean mbShareView = false;

    private float mZoomRatio = 1.0f;
    
    private float mDrawLineStartX = 0, mDrawLineStartY = 0;
    private int mOldMode = 0;

    /**
     * Set when a second finger goes down and cleared on ACTION_UP; while set, moves are refused
     * and events go to the parent class.
     */
    private boolean bZoom = false;
    private ArrayList<PointF> mPointArray = new ArrayList<>();
    private final int MAX_POINT_ARRAY_SIZE = 5;
    
    /**
     * Marks hidden paths removed so undo can no longer reach them; the what 101 arg1 3 message is
     * sent only when at least one path changed.
     */
    private void deleteHidePath() {
        boolean bchanged = false;
        for (int i = 0; i < mPathList.size(); i++) {
            if (mPathList.get(i).bShow == false) {
                mPathList.get(i).bRemove = true;
                bchanged = true;
            }
        }
        if (bchanged && mHandler != null) {
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = 3;
            mHandler.sendMessage(msg);
        }
    }

    public PaintView(Context context) {
        super(context);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public PaintView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public PaintView(Context context, boolean isShare) {
        super(context);
        mbShareView = isShare;
    }


    /**
     * mSartPath is true from the first move past the 5 pixel threshold until ACTION_UP;
     * mTouchCount counts moves after that and paces laser updates.
     */
    private boolean mSartPath = false;
    private int mTouchCount = 0;
    
    /**
     * Shifts by the parent's top-left corner, then divides both axes by the parent matrix's X
     * scale; for example left 100, scale 2 and x 300 give (300-100)/2 = 100.
     */
    private void sendFreePen(float x, float y) {
        if (mParentRect != null) {
            x = x - mParentRect.left;
            y = y - mParentRect.top;
        }
        if (mParentOriginMatrix != null) {
            float scaleX = BaseUtils.getMatrixScaleX(mParentOriginMatrix); 
            x = x / scaleX;
            y = y / scaleX;
        }

        // points are sent in batches of MAX_POINT_ARRAY_SIZE
        if (mPointArray.size() < (MAX_POINT_ARRAY_SIZE)) {
            mPointArray.add(new PointF(x, y));
        }
        // A point arriving on a full batch is still added first, since the add above runs while
        // the size is under the limit; in modes other than 2 and 4 the batch is cleared without
        // being sent.
        if (mPointArray.size() >= (MAX_POINT_ARRAY_SIZE)) {

            if (mShareManager != null && (mMode == 2 || mMode == 4)) {
                mShareManager.sendFreePen(mPointArray);
            }
            if (mRecorder != null && mRecorder.getRecordState() == 1
                        && (mMode == 2 || mMode == 4)) {
                mRecorder.recordFreePen(mPointArray);
            }
            mPointArray.clear();
        }
    }

    /**
     * Position of ACTION_DOWN, used as the stroke's start once the drag passes the threshold.
     */
    private float mLasterX, mLasterY;

    /**
     * Uses the same coordinate conversion as sendFreePen but sends in any mode; up is true only
     * for the release point.
     */
    private void sendLaster(float x, float y, boolean up) {
        if (mParentRect != null) {
            x = x - mParentRect.left;
            y = y - mParentRect.top;
        }
        if (mParentOriginMatrix != null) {
            float scaleX = BaseUtils.getMatrixScaleX(mParentOriginMatrix); 
            x = x / scaleX;
            y = y / scaleX;
        }
        if (mShareManager != null) {
            mShareManager.sendLaser(x, y, up);
        }
        if (mRecorder != null && mRecorder.getRecordState() == 1) {
            mRecorder.recordLaser(x, y, up);
        }
    }

    /**
     * Dividing by the density sends the width in density-independent units; clearing mPointArray
     * makes the stroke's first batch start empty.
     */
    private void sendStartPen(float tWidth, int color, int idx) {
        tWidth = tWidth/ getDensity();
        BaseUtils.logDebug("PaintView", "penWidth ="+tWidth);
        mPointArray.clear();
        if (mShareManager != null && (mMode == 2 || mMode == 4)) {
            mShareManager.sendStartPen(tWidth, color, idx, 1.0f);
        }
        if (mRecorder != null && mRecorder.getRecordState() == 1
                && (mMode == 2 || mMode == 4)) {
            mRecorder.recordStartPen(tWidth, color, idx, 1.0f);
        }
    }

    /**
     * The end marker is sent after the final batch, so receivers always have every point before
     * the stroke closes.
     */
    public void sendEndPen() {
        // Flushes the partial batch to sharing and the recorder in modes 2 and 4.
        if (mPointArray.size() > 0) {
            if (mShareManager != null && (mMode == 2 || mMode == 4)) {
                mShareManager.sendFreePen(mPointArray);
            }
            if (mRecorder != null && mRecorder.getRecordState() == 1
                    && (mMode == 2 || mMode == 4)) {
                mRecorder.recordFreePen(mPointArray);
            }
            mPointArray.clear();
        }

        if (mShareManager != null && (mMode == 2 || mMode == 4)) {
            mShareManager.sendEndPen();
        }
        if (mRecorder != null && mRecorder.getRecordState() == 1
                && (mMode == 2 || mMode == 4)) {
            mRecorder.recordEndPen();
        }
    }

    /**
     * Reports the path by its mIndex, its position in mPathList, with show set to false.
     */
    void sendUndo(int i) {
        if (mShareManager != null) {
            mShareManager.sendPenShow(mPathList.get(i).mIndex, false);
        }
        if (mRecorder != null && mRecorder.getRecordState() == 1) {
            mRecorder.recordPenShow(mPathList.get(i).mIndex, false);
        }
    }

    void sendPaintClean() {
        if (mShareManager != null) {
            mShareManager.sendPenClear(8);
        }
        if (mRecorder != null && mRecorder.getRecordState() == 1) {
            mRecorder.recordPenClear(8);
        }
    }

    /**
     * Under a scaling view matrix, maps the touch back to unscaled view space; for example a
     * mapped left of 50, ratio 2 and x 250 give (250-50)*0.5 = 100. A new WBPath is created only
     * while mPath is null, which holds for the first stroke and after each touch_up.
     */
    private void touch_start(float x, float y) {
        mIsTouchDown = true;
        if (mMode == 1 || mMode == 2 || mMode == 4) {
            Matrix mtx = getPaintViewMatrix();
            if (mtx != null) {
                float ratio = getRatio(mtx);
                if (ratio != 1) {
                    float iratio = 1 / ratio;
                    RectF rt = new RectF(0, 0, getWidth(), getHeight());
                    mtx.mapRect(rt);
                    x = (x - rt.left) * iratio;
                    y = (y - rt.top) * iratio;
                }
            }

            if (mPath == null) {
                mPath = new WBPath();
                mPath.mMode = mMode;
                // Mode 1 uses the getHighliterColor and getHighliterWidth values, modes 3 and 4
                // use color 0 and the erase width, and every other mode uses the normal color and
                // line width.
                if (mMode == 1) {
                    mPath.mColor = getHighliterColor();
                    mPath.mWidth = getHighliterWidth();
                }else if(mMode == 4 || mMode == 3){

                    mPath.mColor = 0;
                    mPath.mWidth = getEraseWidth();
                }else
                {
                    mPath.mColor = getColor();
                    mPath.mWidth = getLineWidth();
                }     
                
                mPath.mZoomRatio = mZoomRatio;
                mPathList.add(mPath);
                // Set after the add so the index equals the path's list position, which sendUndo
                // later reports.
                mPath.mIndex = mPathList.size() - 1;
                mPath.reset();

                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 101;
                    msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                }
                // Runs after the new path is added; since that path is shown, only earlier hidden
                // paths are marked removed.
                deleteHidePath();

                mbEdit = true;
            }

            mPath.moveTo(x, y);
            if (mCanvas != null && mPath != null)
                mCanvas.drawPath(mPath, mPaint);

            // Mode 1 keeps the start point so touch_move can redraw a single straight segment from
            // it.
            if (mMode == 1) {
                mDrawLineStartX = x;
                mDrawLineStartY = y;
            }

            // Start is sent before the first point so receivers open the stroke before any points
            // arrive.
            sendStartPen(mPath.mWidth, mPath.mColor, mPath.mIndex);
            sendFreePen(x, y);
        }

        mX = x;
        mY = y;

        // Mode 5 only reports the finger position and builds no path.
        if (mMode == 5) {
            sendLaster(mX, mY, false);
        }
    }

    private void touch_move(float x, float y) {
        Matrix mtx = getPaintViewMatrix();
        if (mtx != null) {
            float ratio = getRatio(mtx);
            if (ratio != 1) {
                float iratio = 1 / ratio;
                RectF rt = new RectF(0, 0, getWidth(), getHeight());
                mtx.mapRect(rt);

                x = (x - rt.left) * iratio;
                y = (y - rt.top) * iratio;
            }
        }

        if (mMode == 2 || mMode == 4) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Moves under 4 pixels on both axes add nothing; mX and mY still advance below, so the
            // next distance is measured from this point.
            if ((dx >= 4.0f || dy >= 4.0f) && mPath != null) {
                // The previous point is the control point and the midpoint the end, smoothing the
                // curve; from (0,0) to (10,4) the segment ends at (5,2).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                sendFreePen(x, y);
            }
        } else if (mMode == 1) {
            if(mPath != null)
            {
               // Mode 1 rebuilds the path as one segment from the stroke start, so only the latest
               // end point is kept.
               mPath.reset ();
               mPath.moveTo (mDrawLineStartX, mDrawLineStartY);
               mPath.lineTo (x,y);
            }
        } else if (mMode == 5) {
            // Laser position is sent on every third counted move to limit traffic.
            if (mTouchCount % 3 == 0)
                sendLaster(x, y, false);
        }

        if (mCanvas != null && mPath != null)
            mCanvas.drawPath(mPath, mPaint);

        mX = x;
        mY = y;
    }

    private void touch_up() {
        mIsTouchDown = false;

        if (mMode == 5) {
            sendLaster(mX, mY, true);
        }

        if (mPath != null) {
            if (mMode == 1 || mMode == 2 || mMode == 4) {

                // Clearing mPath before ending makes the next touch_start create a new path
                // instead of extending this one.
                mPath = null;
                sendEndPen();
            }
        }
    }

    /**
     * reSend true also tells sharing and the recorder about the clear before the local canvas is
     * wiped.
     */
    public void clearCanvas(boolean reSend) {
        if (reSend)
            sendPaintClean();
        clearCanvas();
    }

    private LessonRecorder mRecorder = null;

    public void setRecorder(LessonRecorder recorder) {
        mRecorder = recorder;
    }

    public void setShareManaget(ShareManager shareM) {
        mShareManager = shareM;
    }

    public void setShareView(boolean bShare) {
        mbShareView = bShare;
    }

    public void drawToCanvas(Canvas cc) {

    }

    /**
     * Mode 0 passes every event to the parent class; other modes draw and hand events on only
     * while zooming.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mbShareView) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        boolean result = true;
        if (mMode == 0) {
            result = super.dispatchTouchEvent(event);
        } else {
            switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:// 手指按下屏幕
                mLasterX = x;
                mLasterY = y;
                mTouchCount = 0;
                mPointArray.clear();
                break;
            case MotionEvent.ACTION_MOVE:// 手指在屏幕上移动
                if (bZoom) {
                    return false;
                }

                if (!mSartPath && (Math.abs(x - mLasterX) >= 5 || Math.abs(y - mLasterY) >= 5)) {// 滑动超过5像素才开始画
                    mSartPath = true;
                    // Starts at the ACTION_DOWN point rather than the current one, so the stroke
                    // begins where the finger landed.
                    touch_start(mLasterX, mLasterY);
                } else if (mSartPath) {
                    mTouchCount++;
                    touch_move(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:// 手指(最后一个手指)抬起
                bZoom = false;
                if (mSartPath) {// 画到抬起的位置并结束这一笔
                    touch_move(x, y);
                    touch_up();
                    invalidate();

                    mSartPath = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 另一根手指也按到屏幕
                // Returning false here refuses the event, and bZoom makes later moves skip
                // drawing.
                bZoom = true;
                return false;
            case MotionEvent.ACTION_POINTER_UP:// 抬起另一根手指(多根手指的时候)
                return false;
            default:
                break;
            }
            if (bZoom)
                result = super.dispatchTouchEvent(event);
        }

        return result;
    }
    
    /**
     * Walks mPathList from the end, hides the first path that is neither removed nor hidden, and
     * stops at the next visible one with arg1 2; arg1 stays 1 when none is left. For [A shown, B
     * shown, C hidden], B is hidden and A sets arg1 2; with nothing visible, nothing is hidden but
     * the message is still sent.
     */
    @Override
    public void undo() {
        Message msg = new Message();
        msg.what = 101;
        msg.arg1 = 1;
        boolean bfound = false;
        for (int i = (mPathList.size() - 1); i >= 0; i--) {
            if (mPathList.get(i).bRemove == false && mPathList.get(i).bShow == true) {
                if (bfound == true) {
                    msg.arg1 = 2;
                    break;
                } else {
                    bfound = true;
                    mPathList.get(i).bShow = false;
                    sendUndo(i);
                }
            }
        }

        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
        reDrawAfterPathShowChange();
    }
}
