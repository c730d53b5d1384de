/*
 * Decides for each gesture whether a touch belongs to a row's swipe or to the list's own scrolling
 * and clicks. A down picks the row under the finger, and a move past the slop fixes the direction.
 * While the direction is horizontal, every event goes to that row's SwipeMenuLayout.onSwipe, and
 * the list only gets a cancel at release. touchView and touchPosition persist across gestures,
 * which lets a later touch on the open row drag it closed.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.OnMenuItemClickListener;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuListAdapter;

/**
 * A list whose rows slide open to show a menu of buttons: a horizontal swipe opens the touched
 * row (closing any other open row), and smoothOpenMenu opens a row by position.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Gesture direction: undecided until movement passes touchSlop, then horizontal (a row swipe)
     * or vertical (left to the list).
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private SwipeMenuLayout touchView;
    private int touchPosition = -1;
    private int touchState = TOUCH_NONE;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public static SwipeMenuCreator getMenuCreator(SwipeMenuListView view) {
        return view.menuCreator;
    }

    public static OnMenuItemClickListener getOnMenuItemClickListener(SwipeMenuListView view) {
        return view.onMenuItemClickListener;
    }

    public static SwipeMenuLayout getTouchView(SwipeMenuListView view) {
        return view.touchView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wraps the given adapter; null clears the adapter instead of being wrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuListAdapter(this, getContext(), adapter));
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /**
     * Opens the menu of the row at the position when that row is on screen, closing the row that
     * was open before.
     */
    public void smoothOpenMenu(int position) {
        // getChildAt returns null for a row that is not on screen, so the instanceof check makes
        // the call do nothing then.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view instanceof SwipeMenuLayout) {
            if (touchView != null && touchView != view && touchView.isOpen()) {
                touchView.smoothCloseMenu();
            }
            touchPosition = position;
            touchView = (SwipeMenuLayout) view;
            touchView.smoothOpenMenu();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int oldPosition = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A down on the row that is already open goes straight to it as a horizontal
                // gesture, so that row can be dragged closed.
                if (touchPosition == oldPosition && touchView != null && touchView.isOpen()) {
                    touchState = TOUCH_X;
                    touchView.onSwipe(ev);
                    return true;
                }
                View view = getChildAt(touchPosition - getFirstVisiblePosition());
                // A down elsewhere while a row is open only closes that row; this gesture then
                // belongs to the list and cannot start a swipe.
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                    touchView = null;
                    return super.onTouchEvent(ev);
                }
                // pointToPosition can return -1, and getChildAt then returns null, so a down
                // outside every row starts no tracking.
                if (view instanceof SwipeMenuLayout) {
                    touchView = (SwipeMenuLayout) view;
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Moves made while the direction is undecided are not forwarded. The row measures
                // its offset from its down x, so none of that movement is lost once the gesture
                // turns horizontal.
                if (touchState == TOUCH_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                    }
                    return true;
                } else if (touchState == TOUCH_NONE) {
                    // Vertical is tested first, so when both distances pass the slop in the same
                    // move, the list takes the gesture.
                    if (dy > touchSlop) {
                        touchState = TOUCH_Y;
                    } else if (dx > touchSlop) {
                        touchState = TOUCH_X;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                    }
                    // A cancelled copy ends the list's own gesture, so the release is not taken as
                    // an item click. The copy is recycled because obtain took it from the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
