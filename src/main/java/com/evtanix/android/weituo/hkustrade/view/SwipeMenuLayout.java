/*
 * Turns horizontal touch movement into a left shift of a row's content, which uncovers the menu on
 * its right. onSwipe turns each event into a clamped offset through moveTo, and onLayout places
 * both children from that offset. On release, smoothOpenMenu or smoothCloseMenu starts the
 * Scroller, and computeScroll feeds its current x back through moveTo on each frame until the
 * scroll ends. The state field flips when an animation starts, not when it ends, so isOpen reports
 * the target.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.SwipeGestureListener;

/**
 * One list row: its content view, with the menu view laid out to the right of it. Swiping left
 * slides the content out and the menu in; the menu opens fully once it is half out or flung.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private View contentView;
    private final SwipeMenuView menuView;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int state = STATE_CLOSE;
    /**
     * Touch x, plus the menu width when the row was open at the down event, so that offset = downX
     * - x starts at the menu width. Example: with a menu 300 wide and the row open, a down at x
     * 500 gives 800; moving to x 600 gives offset 200, which closes the row partway.
     */
    private int downX;
    /** How far the content is moved left, from 0 (closed) to the menu width (open). */
    private int offset;
    /**
     * Set from outside through setFling and cleared at each down; at release it opens the menu
     * whatever the offset is.
     */
    private boolean fling;
    private final int minFlingDistance;
    private final int maxFlingVelocity;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(menuView.getContext());
        this.menuView = menuView;
        float density = getResources().getDisplayMetrics().density;
        minFlingDistance = (int) (15 * density);
        // Negative: -500 scaled by density, so -1000 at density 2.
        maxFlingVelocity = (int) (-500 * density);
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setFling(SwipeMenuLayout layout, boolean fling) {
        layout.fling = fling;
    }

    public static int getMinFlingDistance(SwipeMenuLayout layout) {
        return layout.minFlingDistance;
    }

    public static int getMaxFlingVelocity(SwipeMenuLayout layout) {
        return layout.maxFlingVelocity;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            // Index 0 keeps the content ahead of the menu in child order, also when the content is
            // replaced after construction.
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getPosition() {
        return menuView.getPosition();
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Follows a touch gesture of the list; returns true while the row consumes it.
     */
    public boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX() + (state == STATE_OPEN ? menuView.getWidth() : 0);
                fling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(downX - (int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens once past half the menu width: with a menu 300 wide, offset 151 opens and
                // 150 closes. Only a release that closes returns false.
                if (fling || offset > menuView.getWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    return false;
                }
                break;
        }
        return true;
    }

    private void moveTo(int distance) {
        // Clamps to the range 0 to menu width: for a menu 300 wide, -50 gives 0 and 400 gives 300.
        // requestLayout makes onLayout move the children to the new offset.
        offset = Math.max(0, Math.min(distance, menuView.getWidth()));
        requestLayout();
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        // Scrolls from the current offset by the distance left to the menu width, over 350 ms.
        // postInvalidate gets computeScroll called, and computeScroll drives the frames.
        scroller.startScroll(offset, 0, menuView.getWidth() - offset, 0, 350);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        scroller.startScroll(offset, 0, -offset, 0, 350);
        postInvalidate();
    }

    public void closeMenu() {
        // Stops any running animation first, so computeScroll cannot move the row again; then
        // jumps to 0 without animating.
        scroller.abortAnimation();
        state = STATE_CLOSE;
        moveTo(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null) {
            // The menu takes its own width but exactly the content's height, so its buttons match
            // the row's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = contentView != null ? contentView.getMeasuredHeight() : getMeasuredHeight();
        if (contentView != null) {
            // The content shifts left by offset, and the menu starts where the content ends. A
            // width of 1080 and an offset of 300 put the content at -300..780 and the menu from
            // 780 on.
            contentView.layout(-offset, 0, width - offset, height);
        }
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
