package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.TableMenuItemClickListener;

/**
 * A list of stocks: when its scrolling stops, the rows in sight are refreshed (subclasses ask
 * again for rows they lack); a long press on a row offers to add the row's stock to the
 * self-selected stocks, or to delete it from them.
 */
public abstract class SimpleTable extends ListView implements AbsListView.OnScrollListener,
		View.OnCreateContextMenuListener {

	private static final int MENU_ADD_SELF_STOCK = 1;
	private static final int MENU_DELETE_SELF_STOCK = 2;

	private int menuPosition = -1;

	public SimpleTable(Context context) {
		this(context, null);
	}

	public SimpleTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SimpleTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		initAttrs(context, attrs);
		setOnScrollListener(this);
		setOnCreateContextMenuListener(this);
	}

	/**
	 * Reads the table's attributes (SimpleTable styleable); subclasses read theirs here.
	 */
	protected void initAttrs(Context context, AttributeSet attrs) {
	}

	/**
	 * @return the name of the stock at a list position
	 */
	protected abstract String getStockName(int position);

	/**
	 * @return the code of the stock at a list position
	 */
	protected abstract String getStockCode(int position);

	/**
	 * Redraws the rows in sight.
	 */
	protected void refreshVisibleData() {
		invalidateViews();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			refreshVisibleData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
			return;
		}
		menuPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		String code = getStockCode(menuPosition);
		if (code == null || code.length() == 0) {
			return;
		}
		menu.setHeaderTitle(getStockName(menuPosition));
		MenuItem item = MiddlewareProxy.isSelfStock(code) ? menu.add(0, MENU_DELETE_SELF_STOCK, 0, "删除自选")
				: menu.add(0, MENU_ADD_SELF_STOCK, 0, "加入自选");
		item.setOnMenuItemClickListener(new TableMenuItemClickListener(this));
	}

	/**
	 * Does what the chosen menu item offers for the stock the menu was opened on.
	 */
	public boolean onMenuItemSelected(MenuItem item) {
		String code = getStockCode(menuPosition);
		if (code == null || code.length() == 0) {
			return false;
		}
		if (item.getItemId() == MENU_ADD_SELF_STOCK) {
			MiddlewareProxy.addSelfcode(MiddlewareProxy.getCurrentPageId(), -1, code, getStockName(menuPosition));
		} else if (item.getItemId() == MENU_DELETE_SELF_STOCK) {
			MiddlewareProxy.deleteSelfcode(MiddlewareProxy.getCurrentPageId(), -1, code);
		}
		return true;
	}
}
