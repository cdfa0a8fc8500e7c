/*
 * Lets a row slide sideways to uncover actions behind it, using a ViewDragHelper that moves only
 * the main child horizontally between two positions. Touch events go to the helper; on release it
 * settles the row open or closed, and computeScroll drives that animation frame by frame. When the
 * helper goes idle, the row's position decides the state, and each state change is passed to one
 * listener. onLayout uses the state to place the main layout again, and open and close set the
 * state directly or through the same settle animation.
 */
package org.vallelia.downloader.ui.customviews.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row layout of two children: the first is the secondary layout, lying against the right edge
 * behind the second, the main layout. Dragging or flinging the main layout to the left reveals
 * the secondary one; dragging it back or flinging it to the right hides it again.
 */
public class SwipeRevealLayout extends FrameLayout {
    /**
     * States passed to the listener; STATE_DRAGGING covers both a finger drag and the settle
     * animation.
     */
    static final int STATE_CLOSE = 0;
    static final int STATE_OPEN = 1;
    static final int STATE_DRAGGING = 2;

    interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    private View mMainView;
    private View mSecondaryView;
    private int mState = STATE_CLOSE;
    private DragStateChangeListener mDragStateChangeListener;
    private final ViewDragHelper mDragHelper;

    private final ViewDragHelper.Callback mDragHelperCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Rows with fewer than two children never start a drag.
            return child == mMainView && mSecondaryView != null;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The left edge stays between open and closed; with no padding and a 120 px secondary
            // layout, the range is -120..0, so a drag to -200 stops at -120 and one to 30 stops at
            // 0.
            return Math.max(getOpenedLeft(), Math.min(left, getClosedLeft()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Vertical motion is locked by keeping the current top.
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // ViewDragHelper only passes the horizontal touch slop for a child with a nonzero
            // range, so a row without a secondary layout cannot be dragged.
            return mSecondaryView == null ? 0 : mSecondaryView.getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            // A fling decides by its direction, a slow release by how far the row was dragged.
            boolean open;
            if (xvel < -mDragHelper.getMinVelocity()) {
                open = true;
            } else if (xvel > mDragHelper.getMinVelocity()) {
                open = false;
            } else {
                // With closed left 0 and a 120 px secondary layout, a release at -70 opens (below
                // -60) and one at -50 closes.
                open = child.getLeft() < getClosedLeft() - mSecondaryView.getWidth() / 2;
            }
            mDragHelper.settleCapturedViewAt(open ? getOpenedLeft() : getClosedLeft(), child.getTop());
            // The settle runs frame by frame through computeScroll.
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // When the helper goes idle, the final position alone decides the state.
                setState(mMainView.getLeft() == getClosedLeft() ? STATE_CLOSE : STATE_OPEN);
            } else {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    // The list must not take over the gesture while the row is dragged sideways.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setState(STATE_DRAGGING);
            }
        }
    };

    public SwipeRevealLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps the helper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, mDragHelperCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both views stay null and the row acts as a plain
        // FrameLayout.
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The main layout keeps its place across layout passes made while it is dragged.
        int dragLeft = mMainView != null ? mMainView.getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        if (mMainView == null || mSecondaryView == null) {
            return;
        }
        int secondaryRight = right - left - getPaddingRight();
        // The secondary layout is pinned to the right edge inside the padding, keeping the top and
        // bottom that FrameLayout gave it.
        mSecondaryView.layout(secondaryRight - mSecondaryView.getMeasuredWidth(),
                mSecondaryView.getTop(), secondaryRight, mSecondaryView.getBottom());
        int mainLeft;
        if (mState == STATE_OPEN) {
            mainLeft = getOpenedLeft();
        } else if (mState == STATE_CLOSE) {
            mainLeft = getClosedLeft();
        } else {
            mainLeft = dragLeft;
        }
        // The main layout is shifted by the difference rather than laid out again, so its size is
        // unchanged.
        mMainView.offsetLeftAndRight(mainLeft - mMainView.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; when it ends, the helper goes idle and the state is set
        // from the position.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isOpened() {
        // A row still being dragged or animated counts as not opened.
        return mState == STATE_OPEN;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /**
     * Package-private so that ViewBinderHelper can track each row's state.
     */
    void setDragStateChangeListener(DragStateChangeListener listener) {
        mDragStateChangeListener = listener;
    }

    private void moveTo(boolean open, boolean animation) {
        // Before the first layout there is nothing to slide: the state alone places the main
        // layout when it is laid out.
        if (animation && mMainView != null && mSecondaryView != null && getWidth() > 0) {
            // This returns false when the row is already at the target, and the code then falls
            // through and sets the state directly.
            if (mDragHelper.smoothSlideViewTo(mMainView,
                    open ? getOpenedLeft() : getClosedLeft(), mMainView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        } else if (mState == STATE_DRAGGING) {
            // Stops a drag in progress so that the helper no longer moves the row while it is
            // placed directly.
            mDragHelper.abort();
        }
        // The state is set before the move, so a layout pass after this call places the main
        // layout at the same spot.
        setState(open ? STATE_OPEN : STATE_CLOSE);
        if (mMainView != null && mSecondaryView != null) {
            int mainLeft = open ? getOpenedLeft() : getClosedLeft();
            mMainView.offsetLeftAndRight(mainLeft - mMainView.getLeft());
            invalidate();
        }
    }

    private int getClosedLeft() {
        return getPaddingLeft();
    }

    private int getOpenedLeft() {
        // Needs mSecondaryView; every caller reaches it only once a secondary layout exists.
        return getPaddingLeft() - mSecondaryView.getWidth();
    }

    private void setState(int state) {
        // Repeated states are dropped, so the listener sees each change once.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mDragStateChangeListener != null) {
            mDragStateChangeListener.onDragStateChanged(state);
        }
    }
}
