/*
 * A click on the first child toggles the visibility of every later child, and the opened flag
 * records which state holds. The open and close listeners are called only when that state actually
 * changes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;

/**
 * A drawer: its first child is the handle, always shown; a click on it opens or closes the other
 * children (the content). The listeners are told when it has opened or closed.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener {

	private boolean opened;
	private DrawerOpenListener openListener;
	private DrawerCloseListener closeListener;

	public MultiDirectionSlidingDrawer(Context context) {
		this(context, null);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(this);
		}
		// Content starts hidden after inflation, which matches opened starting as false.
		showContent(false);
	}

	private void showContent(boolean show) {
		// Starting at 1 keeps the handle (child 0) visible; with one child or none, nothing
		// changes.
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(show ? VISIBLE : GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (opened) {
			animateClose();
		} else {
			animateOpen();
		}
	}

	private void animateOpen() {
		if (!opened) {
			opened = true;
			showContent(true);
			if (openListener != null) {
				openListener.onDrawerOpened();
			}
		}
	}

	/**
	 * Can be called from outside the drawer; when it is already closed it does nothing, so the
	 * close listener never fires twice.
	 */
	public void animateClose() {
		if (opened) {
			opened = false;
			showContent(false);
			if (closeListener != null) {
				closeListener.onDrawerClosed();
			}
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOnDrawerOpenListener(DrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(DrawerCloseListener listener) {
		closeListener = listener;
	}
}
