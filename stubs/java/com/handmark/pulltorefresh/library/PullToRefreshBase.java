// Stand-in for the PullToRefresh fork's PullToRefreshBase: a vertical LinearLayout of header, refreshable view
// and footer (both CustomerLoadingLayout). Dragging past the view's top (or bottom) grows the header (footer);
// releasing past its full size refreshes and calls the OnRefreshListener2; onRefreshComplete() resets.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.CustomerLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialY;
    private boolean mIsBeingDragged;

    /**
     * Ignores attrs, so XML pull-to-refresh attributes such as the mode have no effect; the
     * library reads them here and passes them on to its loading layouts.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new CustomerLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        mFooterLayout = new CustomerLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, null);
        mRefreshableView = createRefreshableView(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || startDrag(event.getY())) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
        }
        return false;
    }

    private boolean isPullEnabled() {
        return mMode != Mode.DISABLED && mState != State.REFRESHING;
    }

    private boolean startDrag(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(-1)) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                && !mRefreshableView.canScrollVertically(1)) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        mIsBeingDragged = true;
        return true;
    }

    private void pullTo(float y) {
        float dy = mCurrentMode == Mode.PULL_FROM_START ? y - mInitialY : mInitialY - y;
        int distance = Math.max(0, Math.round(dy / FRICTION));
        LoadingLayout layout = currentLayout();
        // Reveals the header or footer by resizing it, where the library scrolls the whole view
        // instead; each move sets the height straight away.
        setLayoutHeight(layout, distance);
        layout.onPull(distance / (float) layout.getContentSize());
        State state = distance >= layout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != mState) {
            setState(state);
        }
    }

    private void setState(State state) {
        mState = state;
        LoadingLayout layout = currentLayout();
        switch (state) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                // Jumps to full size and calls the listener at once; the library smooth-scrolls to
                // the refreshing position and calls the listener when that scroll ends.
                setLayoutHeight(layout, layout.getContentSize());
                layout.refreshing();
                if (mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                // Snaps both layouts shut; the library smooth-scrolls back to the start instead.
                setLayoutHeight(mHeaderLayout, 0);
                setLayoutHeight(mFooterLayout, 0);
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
        }
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private static void setLayoutHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
