package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.PageLifecycle;

/**
 * The market overlay of the self-selected stock page (in its drawer, or as a page of its own):
 * the components it holds (a chart of the market board) get its lifecycle and the board to show.
 */
public class SelfCodeDpOverLayContainer extends LinearLayout implements PageLifecycle {

	private final ArrayList components = new ArrayList();
	private SelfStockTab selfStockTab;
	private boolean drawerOpened;

	public SelfCodeDpOverLayContainer(Context context) {
		super(context);
	}

	public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collect(this);
		initTheme();
	}

	private void collect(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof PageLifecycle) {
				components.add(child);
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child);
			}
		}
	}

	/**
	 * Sets the tab whose board the overlay shows (null when the drawer closes).
	 */
	public void setSelfStockTab(SelfStockTab tab) {
		selfStockTab = tab;
	}

	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}

	public void onDrawerOpened() {
		drawerOpened = true;
	}

	public void onDrawerClosed() {
		drawerOpened = false;
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		for (int i = 0; i < components.size(); i++) {
			((PageLifecycle) components.get(i)).parseRuntimeParam(param);
		}
	}

	@Override
	public void onPageFinishInflate() {
		for (int i = 0; i < components.size(); i++) {
			((PageLifecycle) components.get(i)).onPageFinishInflate();
		}
	}

	@Override
	public void onForeground() {
		for (int i = 0; i < components.size(); i++) {
			((PageLifecycle) components.get(i)).onForeground();
		}
	}

	@Override
	public void onBackground() {
		onBackground(true);
	}

	/**
	 * @param always
	 *            true: the page goes to the background; false: the drawer closed, which only
	 *            matters while it was open
	 */
	public void onBackground(boolean always) {
		if (always || drawerOpened) {
			for (int i = 0; i < components.size(); i++) {
				((PageLifecycle) components.get(i)).onBackground();
			}
		}
	}

	@Override
	public void onRemove() {
		for (int i = 0; i < components.size(); i++) {
			((PageLifecycle) components.get(i)).onRemove();
		}
		selfStockTab = null;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
