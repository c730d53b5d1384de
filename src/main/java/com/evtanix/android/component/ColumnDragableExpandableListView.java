/*
 * Wraps an ExpandableListView around a ColumnDragController built on this list. The controller
 * sees every touch through both overrides and takes the gesture once a move is more across than
 * down; the header set here is scrolled with the rows.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The grouped list of a ColumnDragableExpandableListViewTable: its rows and the header above it
 * scroll their columns sideways together when dragged across.
 */
public class ColumnDragableExpandableListView extends ExpandableListView {

	private final ColumnDragController dragController = new ColumnDragController(this);

	public ColumnDragableExpandableListView(Context context) {
		super(context);
	}

	public ColumnDragableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListHeader(DragableListViewItemExt header) {
		dragController.setHeader(header);
	}

	public int getItemScrollX() {
		return dragController.getScrollX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the controller reports a sideways drag, returning true takes the remaining events
		// from the row under the finger, so the columns move and the row is not pressed.
		return dragController.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The controller is also fed from onTouchEvent because events that no child handled go
		// straight here and never pass the intercept step. Feeding them lets the down point and
		// the drag still be recorded.
		dragController.onInterceptTouchEvent(ev);
		return dragController.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
