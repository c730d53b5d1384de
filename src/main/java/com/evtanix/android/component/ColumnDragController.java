package com.evtanix.android.component;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ColumnScrollable;

/**
 * The sideways drag of a quote list's columns: a finger moved more across than down scrolls the
 * columns of the header and of every row by the same offset (0 to the width hidden in the header
 * or first row); on release the offset snaps to a column border. Rows bound later are scrolled to
 * the offset by their adapter.
 */
final class ColumnDragController {

	private final ListView list;
	private final int touchSlop;
	private DragableListViewItemExt header;
	private final ArrayList extraItems = new ArrayList();
	private int scrollX;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	ColumnDragController(ListView list) {
		this.list = list;
		touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	void setHeader(DragableListViewItemExt header) {
		this.header = header;
	}

	void addItem(ColumnScrollable item) {
		if (!extraItems.contains(item)) {
			extraItems.add(item);
		}
	}

	void removeItem(ColumnScrollable item) {
		extraItems.remove(item);
	}

	int getScrollX() {
		return scrollX;
	}

	float getDownX() {
		return downX;
	}

	/**
	 * @return true once the move is a sideways drag, which the list then takes
	 */
	boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	/**
	 * @return true while a sideways drag uses the events
	 */
	boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollTo(scrollX + (int) (lastX - ev.getX()));
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			ColumnScrollable first = firstItem();
			int width = first != null ? first.getColumnWidth() : 0;
			if (width > 0 && scrollX < maxScroll()) {
				scrollTo((scrollX + width / 2) / width * width);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private ColumnScrollable firstItem() {
		if (header != null && header.getVisibility() == View.VISIBLE) {
			return header;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof ColumnScrollable) {
				return (ColumnScrollable) list.getChildAt(i);
			}
		}
		return null;
	}

	int maxScroll() {
		ColumnScrollable first = firstItem();
		return first != null ? first.totalToScroll() : 0;
	}

	/**
	 * Scrolls the columns of the header, the rows shown and the items added to x (kept in range).
	 */
	void scrollTo(int x) {
		scrollX = Math.max(0, Math.min(x, maxScroll()));
		if (header != null) {
			header.getScrollableView().scrollTo(scrollX, 0);
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof ColumnScrollable) {
				((ColumnScrollable) child).getScrollableView().scrollTo(scrollX, 0);
			}
		}
		for (int i = 0; i < extraItems.size(); i++) {
			((ColumnScrollable) extraItems.get(i)).getScrollableView().scrollTo(scrollX, 0);
		}
	}
}
