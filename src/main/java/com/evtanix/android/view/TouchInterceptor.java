/*
 * Turns a long press into a drag. The press detector snapshots the pressed row into a bitmap.
 * Touch handling then takes over the gesture, tracks the row under the finger and reports each
 * change and the final drop. dispatchDraw paints the snapshot at the finger. The fling detector
 * only sees events during a drag. Static accessors read and set the drag state from outside the
 * instance.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import unnamed.DragCallback;
import unnamed.DropCallback;
import unnamed.FlingGestureListener;
import unnamed.RemoveCallback;

/**
 * A list whose rows can be reordered: a long press lifts the row, which then follows the finger;
 * moving over other rows reports drag(from, to), lifting the finger reports drop(from, to), and a
 * fast fling to the right removes the row.
 */
public class TouchInterceptor extends ListView {
    private DragCallback dragListener;
    private DropCallback dropListener;
    private RemoveCallback removeListener;
    private ImageView dragView;
    private Bitmap dragBitmap;
    private final Rect tempRect = new Rect();
    /**
     * srcPosition stays where the drag began, and dragPosition follows the row under the finger.
     * Both are list positions with header views counted.
     */
    private int srcPosition = -1;
    private int dragPosition = -1;
    private int dragY;
    private int itemHeightNormal;
    /**
     * While true, lifting the finger reports no drop. Each new drag resets it to false.
     */
    private boolean removedByFling;
    private final GestureDetector flingDetector;
    private final GestureDetector pressDetector;

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new FlingGestureListener(this));
        pressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDragging((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDragListener(DragCallback listener) {
        dragListener = listener;
    }

    public void setDropListener(DropCallback listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveCallback listener) {
        removeListener = listener;
    }

    public void setItemHeightNormal(int height) {
        itemHeightNormal = height;
    }

    public static View getDragView(TouchInterceptor list) {
        return list.dragView;
    }

    public static Rect getTempRect(TouchInterceptor list) {
        return list.tempRect;
    }

    public static RemoveCallback getRemoveListener(TouchInterceptor list) {
        return list.removeListener;
    }

    public static int getDragPosition(TouchInterceptor list) {
        return list.dragPosition;
    }

    public static void setRemovedByFling(TouchInterceptor list, boolean removed) {
        list.removedByFling = removed;
    }

    public static void stopDragging(TouchInterceptor list) {
        list.stopDragging();
    }

    private void startDragging(int x, int y) {
        int position = pointToPosition(x, y);
        // Presses off any row or on a header view are ignored, so with one header, position 0
        // never starts a drag.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()) {
            return;
        }
        // Child indexes count from the first visible row: position 12 with 10 first visible is
        // child 2.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return;
        }
        // The row is drawn once into a bitmap of its size. A zero-sized row would make
        // createBitmap throw, hence the check above.
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(dragBitmap);
        dragView.layout(0, 0, row.getWidth(), row.getHeight());
        srcPosition = position;
        dragPosition = position;
        removedByFling = false;
        dragY = y;
        invalidate();
    }

    private void stopDragging() {
        dragView = null;
        dragBitmap = null;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        pressDetector.onTouchEvent(ev);
        // Once a drag exists, every event is intercepted, so the list stops scrolling and later
        // events reach onTouchEvent.
        return dragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pressDetector.onTouchEvent(ev);
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        flingDetector.onTouchEvent(ev);
        // The fling handling may have ended the drag during that call. The event is then consumed
        // with no drag or drop report.
        if (dragView == null) {
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            dragY = (int) ev.getY();
            int position = pointToPosition((int) ev.getX(), dragY);
            // Only a move onto a different non-header row reports, starting from the last reported
            // row. Moves seen over rows 4 and then 5 during a drag from 3 give drag(3,4) then
            // drag(4,5).
            if (position != INVALID_POSITION && position >= getHeaderViewsCount() && position != dragPosition) {
                if (dragListener != null) {
                    dragListener.drag(dragPosition, position);
                }
                dragPosition = position;
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // srcPosition is read before stopDragging. The drop is skipped when the row ends where
            // it began or when a fling removed it.
            int from = srcPosition;
            stopDragging();
            if (!removedByFling && dropListener != null && from != dragPosition) {
                dropListener.drop(from, dragPosition);
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Draws the lifted row under the finger, over the list.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // The snapshot's top sits half a row above the finger: a finger at 300 with rows of 80
            // draws it at 260. Without setItemHeightNormal, the bitmap's own height is used.
            int height = itemHeightNormal > 0 ? itemHeightNormal : dragBitmap.getHeight();
            canvas.drawBitmap(dragBitmap, 0, dragY - height / 2f, null);
        }
    }
}
