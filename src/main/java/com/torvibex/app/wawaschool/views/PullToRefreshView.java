/*
 * Stacks header, content and footer vertically and moves all three through one value, the header's
 * top margin. When hidden it equals minus the header height; pulling down raises it toward 0 and
 * beyond, and pulling up lowers it further, so the content and footer slide up. Touches are
 * intercepted only when a move passes the touch slop in a direction the content cannot scroll and
 * a listener exists. From then on, onTouchEvent follows the drag and, on release, either refreshes
 * or snaps back. While mRefreshing is set, all touch handling is off until the owner calls one of
 * the complete methods.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

/**
 * Wraps one scrolling view (list, grid or scroll view) with a header that is pulled down to
 * refresh and a footer that is pulled up to load more. Both are hidden behind negative margins
 * until pulled; on release past their height the matching listener is called.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /** The footer is being pulled up. */
    static final int PULL_UP_STATE = 0;
    /** The header is being pulled down. */
    static final int PULL_DOWN_STATE = 1;
    static final int IDLE_STATE = -1;

    View mHeaderView;
    View mFooterView;
    /**
     * Measured once at natural size in the constructor; setLastUpdated measures the header again.
     */
    int mHeaderViewHeight;
    int mFooterViewHeight;
    private TextView mHeaderTextView;
    private TextView mHeaderUpdateTextView;
    private View mHeaderProgress;
    private TextView mFooterTextView;
    private View mFooterProgress;

    private int mPullState = IDLE_STATE;
    private boolean mRefreshing;
    private boolean mRefreshEnable = true;
    /**
     * 0 by default, so the header only has to reach its fully shown position, top margin 0.
     */
    private float mHeaderTopRatio;
    /**
     * Y of the last handled touch in this view's coordinates; pull distances are measured from it.
     */
    private int mLastY;
    private final int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The smallest move, in pixels, that counts as a drag on this device.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
        mHeaderProgress = mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
        mFooterProgress = mFooterView.findViewById(R.id.pull_to_load_progress);
        mHeaderViewHeight = measureHeight(mHeaderView);
        mFooterViewHeight = measureHeight(mFooterView);
        // Goes in at index 0 with a top margin of minus its height, which puts it just above this
        // view's top.
        addView(mHeaderView, 0, headerParams(-mHeaderViewHeight));
    }

    private static int measureHeight(View view) {
        // Measured with no limits in either direction, so the height is the layout's natural size
        // before this view is ever laid out.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private static LayoutParams headerParams(int topMargin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header, content, then the footer below the content.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /** With refresh off, pulls are left to the content view. */
    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    /** Part of this view's height the header must be pulled past its own before a release refreshes. */
    public void setHeaderTopRatio(float ratio) {
        mHeaderTopRatio = ratio;
    }

    /** {@link #PULL_UP_STATE}, {@link #PULL_DOWN_STATE}, or -1 while nothing is pulled. */
    public int getPullState() {
        return mPullState;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            mHeaderUpdateTextView.setText(lastUpdated);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
        // The header's height follows its text; a hidden header stays just out of sight.
        boolean hidden = getHeaderTopMargin() == -mHeaderViewHeight;
        mHeaderViewHeight = measureHeight(mHeaderView);
        if (hidden) {
            setHeaderTopMargin(-mHeaderViewHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The footer sits below the content, out of sight until pulled up, at its own height.
        if (mFooterView.getParent() == this && mFooterView.getMeasuredHeight() < mFooterViewHeight) {
            // The LinearLayout pass can leave the footer shorter than its natural height when the
            // content takes the space; measuring it again at exactly mFooterViewHeight keeps it
            // whole. The parent check skips this until the footer has been added.
            mFooterView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterViewHeight, MeasureSpec.EXACTLY));
        }
    }

    void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        requestLayout();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    /** Shows the header as refreshing without calling the listener. */
    public void showRefresh() {
        // mRefreshing blocks touch handling while the header is fully shown at margin 0.
        mRefreshing = true;
        setHeaderTopMargin(0);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    /** Hides header and footer, ending any refresh. */
    public void hideRefresh() {
        onHeaderRefreshComplete();
        onFooterRefreshComplete();
    }

    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        mPullState = IDLE_STATE;
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
        // A task built with this view is posted to run after the current work on the UI thread.
        post(new PullToRefreshHideHeaderTask(this));
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // The new text changes the header's height, so it is applied before the header is hidden
        // at that height.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        mRefreshing = false;
        mPullState = IDLE_STATE;
        mFooterProgress.setVisibility(View.GONE);
        mFooterTextView.setText(R.string.pull_to_refresh_pull_label);
        // Returns to the resting layout: header hidden and footer back below the content.
        setHeaderTopMargin(-mHeaderViewHeight);
    }

    /** The first shown view between header and footer, or null. */
    private View getContentView() {
        // Starts at 1 to skip the header at index 0.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooterView && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        View content = getContentView();
        // No content counts as being at both ends, so pulls are allowed; canScrollVertically(-1)
        // being false means the content can scroll no further up.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // Returning true takes the rest of the gesture from the content and sends it to
            // onTouchEvent. A move within the slop, or toward content that can still scroll,
            // returns false, so the content keeps scrolling.
            return mRefreshEnable && !mRefreshing && startPull(y - mLastY);
        default:
            break;
        }
        return false;
    }

    /** Starts a pull when the content can go no further that way and a listener takes it. */
    private boolean startPull(int deltaY) {
        // Down is tested first. With a slop of 8, a move of +9 at the top sets the down state and
        // -9 at the bottom sets the up state; anything in between starts no pull.
        if (deltaY > mTouchSlop && isContentAtTop() && mOnHeaderRefreshListener != null) {
            mPullState = PULL_DOWN_STATE;
        } else if (deltaY < -mTouchSlop && isContentAtBottom() && mOnFooterRefreshListener != null) {
            mPullState = PULL_UP_STATE;
        }
        return mPullState != IDLE_STATE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Ignoring events during a refresh keeps a drag from moving the header away from its
        // refreshing position.
        if (!mRefreshEnable || mRefreshing) {
            return false;
        }
        int y = (int) e.getY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Taking the down event lets this view receive the moves that follow when no child
            // took them.
            mLastY = y;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mPullState == IDLE_STATE) {
                // Returns true even when no pull starts; mLastY stays at the down point, so the
                // slop is measured from there until a pull begins.
                startPull(y - mLastY);
                return true;
            }
            int deltaY = y - mLastY;
            // Half steps: with deltaY 7 the margin moves by 3 and mLastY becomes y - 1, so the
            // leftover pixel counts in the next move. With -7, the margin moves by -3 and mLastY
            // becomes y + 1.
            mLastY = y - deltaY % 2;
            // The pull moves the views at half the finger's speed.
            int topMargin = getHeaderTopMargin() + deltaY / 2;
            if (mPullState == PULL_DOWN_STATE) {
                // Clamped so pulling down never lifts the header above its hidden position.
                setHeaderTopMargin(Math.max(topMargin, -mHeaderViewHeight));
                mHeaderTextView.setText(isHeaderPastThreshold()
                        ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
            } else if (mPullState == PULL_UP_STATE) {
                // Pulling up moves the header further out, which lifts the content and the footer.
                setHeaderTopMargin(Math.min(topMargin, -mHeaderViewHeight));
                mFooterTextView.setText(isFooterShown()
                        ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
            }
            return true;
        case MotionEvent.ACTION_UP:
        // Cancel is treated as a release, so a gesture taken over by a parent still refreshes or
        // snaps back.
        case MotionEvent.ACTION_CANCEL:
            if (mPullState == PULL_DOWN_STATE) {
                if (isHeaderPastThreshold()) {
                    headerRefreshing();
                } else {
                    // A pull that is too short snaps the header back without calling the listener.
                    onHeaderRefreshComplete();
                }
            } else if (mPullState == PULL_UP_STATE) {
                if (isFooterShown()) {
                    footerRefreshing();
                } else {
                    onFooterRefreshComplete();
                }
            }
            return true;
        default:
            return false;
        }
    }

    private boolean isHeaderPastThreshold() {
        // With ratio 0.1 on an 800-pixel view, the top margin must be 80 or more; with ratio 0,
        // any margin from 0 upward counts.
        return getHeaderTopMargin() >= (int) (mHeaderTopRatio * getHeight());
    }

    private boolean isFooterShown() {
        // The footer is fully in view once the header has moved up by its own height plus the
        // footer's; heights of 60 and 50 need a margin of -110 or lower.
        return -getHeaderTopMargin() >= mHeaderViewHeight + mFooterViewHeight;
    }

    private void headerRefreshing() {
        // Enters the refreshing state before the listener runs, so a listener that finishes at
        // once with onHeaderRefreshComplete ends in the idle state.
        showRefresh();
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mRefreshing = true;
        // Holds the footer fully in view while it loads.
        setHeaderTopMargin(-mHeaderViewHeight - mFooterViewHeight);
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }
}
