package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;

import unnamed.RollerShaftGroupClickListener;
import unnamed.RollerShaftLongPressHandler;

/**
 * The list of the T-type option table, grouped by expiry month (a tap on a month opens or closes
 * it). A drag across scrolls the cells of every row; a tap on a row, or a press held on it, is
 * handed with the side touched to the item listener.
 */
public class RollerShaftExpandableListView extends ExpandableListView {

	private static final int MSG_CLICK = 1;
	private static final int MSG_LONG_PRESS = 2;

	/**
	 * Told of taps and long presses on the rows.
	 */
	public interface OnItemClickListener {
		/**
		 * @param source
		 *            the side touched (a RollerShaftItem), or the view under the touch
		 */
		void onClick(View source, RollerShaftItemLineView line);

		/**
		 * @return whether the press was used
		 */
		boolean onLongClick(View source, RollerShaftItemLineView line);
	}

	private final Handler handler = new RollerShaftLongPressHandler(this, Looper.getMainLooper());
	private final int touchSlop;
	private OnItemClickListener itemClickListener;
	private final Point touchPoint = new Point();
	private View clickSource;
	private boolean longPressed;
	private boolean moved;
	private boolean dragging;
	private float lastX;
	private int lastScrollX;

	public RollerShaftExpandableListView(Context context) {
		this(context, null);
	}

	public RollerShaftExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnGroupClickListener(new RollerShaftGroupClickListener(this));
	}

	public void setOnRollerShaftItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * @return the offset the rows' cells are scrolled to
	 */
	public int getLastScrollX() {
		return lastScrollX;
	}

	/**
	 * @return the row (or group) under a point of the list, null for none
	 */
	public View getViewByXY(Point point) {
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.getHitRect(rect);
			if (rect.contains(point.x, point.y)) {
				return child;
			}
		}
		return null;
	}

	private int totalToScroll() {
		for (ViewParent p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof RollerShaftTable) {
				return ((RollerShaftTable) p).getTotalToScroll();
			}
		}
		return 0;
	}

	private void scrollRows(int x) {
		int total = totalToScroll();
		lastScrollX = Math.max(0, Math.min(x, total));
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof RollerShaftItemLineView) {
				((RollerShaftItemLineView) getChildAt(i)).judgeAndScrollView(lastScrollX, total);
			}
		}
	}

	/** The deepest RollerShaftItem of a view under a point of the list, else the view itself. */
	private View sourceAt(View view, int x, int y) {
		if (view instanceof ViewGroup && !(view instanceof RollerShaftItem)) {
			ViewGroup group = (ViewGroup) view;
			Rect rect = new Rect();
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x - view.getLeft(), y - view.getTop())) {
					return sourceAt(child, x - view.getLeft(), y - view.getTop());
				}
			}
		}
		return view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchPoint.set((int) ev.getX(), (int) ev.getY());
			View row = getViewByXY(touchPoint);
			clickSource = row != null ? sourceAt(row, touchPoint.x, touchPoint.y) : null;
			moved = false;
			dragging = false;
			longPressed = false;
			lastX = ev.getX();
			if (itemClickListener != null) {
				handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - touchPoint.x;
			float dy = ev.getY() - touchPoint.y;
			if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
				moved = true;
				dragging = Math.abs(dx) > Math.abs(dy);
				handler.removeMessages(MSG_LONG_PRESS);
			}
			if (dragging) {
				scrollRows(lastScrollX + (int) (lastX - ev.getX()));
				lastX = ev.getX();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			handler.removeMessages(MSG_LONG_PRESS);
			if (!moved && !longPressed && itemClickListener != null) {
				handler.sendEmptyMessage(MSG_CLICK);
			}
			if (dragging) {
				dragging = false;
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			handler.removeMessages(MSG_LONG_PRESS);
			dragging = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public static Point getTouchPoint(RollerShaftExpandableListView view) {
		return view.touchPoint;
	}

	public static OnItemClickListener getItemClickListener(RollerShaftExpandableListView view) {
		return view.itemClickListener;
	}

	public static View getClickSource(RollerShaftExpandableListView view) {
		return view.clickSource;
	}

	public static void setLongPressed(RollerShaftExpandableListView view, boolean longPressed) {
		view.longPressed = longPressed;
	}
}
