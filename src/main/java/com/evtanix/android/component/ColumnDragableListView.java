package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.ColumnScrollable;
import unnamed.ItemPressListener;
import unnamed.ListScrollRunnable;
import unnamed.TouchListener;

/**
 * The list of a ColumnDragableTable: its rows (and the header above it) scroll their columns
 * sideways together when dragged across; touches are passed to the table, and a long press
 * hands the row and the x of the touch to the table's press listener.
 */
public class ColumnDragableListView extends ListView implements AdapterView.OnItemLongClickListener {

	private final ColumnDragController dragController = new ColumnDragController(this);
	private TouchListener touchListener;
	private ItemPressListener itemPressListener;
	private boolean canScrollY = true;
	private boolean pendingReset;

	public ColumnDragableListView(Context context) {
		super(context);
	}

	public ColumnDragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragableListViewTouchListener(TouchListener listener) {
		touchListener = listener;
	}

	public void setListHeader(DragableListViewItemExt header) {
		dragController.setHeader(header);
	}

	public int getItemScrollX() {
		return dragController.getScrollX();
	}

	public void setOnHexinItemLongClickListener(ItemPressListener listener) {
		itemPressListener = listener;
		setOnItemLongClickListener(listener != null ? this : null);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return itemPressListener != null && itemPressListener.onItemPress(view, (int) dragController.getDownX());
	}

	public void addScrollableListItems(ColumnScrollable item) {
		dragController.addItem(item);
	}

	public void removeScrollableListItems(ColumnScrollable item) {
		dragController.removeItem(item);
	}

	public void setIsCanScrollY(boolean canScrollY) {
		this.canScrollY = canScrollY;
	}

	/**
	 * @return whether the list has been laid out with its rows
	 */
	public boolean isLoaded() {
		return getWidth() > 0 && getChildCount() > 0;
	}

	/**
	 * Scrolls the columns back to the first; a list not laid out yet does it once it is.
	 */
	public void scrollXRestore() {
		if (isLoaded()) {
			resetPosition(this, true);
		} else {
			pendingReset = true;
			post(new ListScrollRunnable(this));
		}
	}

	public static boolean isPendingReset(ColumnDragableListView view) {
		return view.pendingReset;
	}

	public static void resetPosition(ColumnDragableListView view, boolean toFirst) {
		view.pendingReset = false;
		view.dragController.scrollTo(toFirst ? 0 : view.dragController.maxScroll());
	}

	public void snapToTheLastColumn() {
		resetPosition(this, false);
	}

	public void snapToTheFirstColumn() {
		resetPosition(this, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragController.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragController.onInterceptTouchEvent(ev);
		if (dragController.onTouchEvent(ev)) {
			return true;
		}
		if (!canScrollY && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
