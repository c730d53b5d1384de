/*
 * Asks the server for today's deals (frame 2612, page 1836) and turns the table it returns into
 * row-by-column arrays of text and colour, which the adapter reads through the static accessors. A
 * request comes from request() or from the title bar's refresh button. receive builds new arrays
 * locally, then posts both the swap and the choice between list and text to the view's queue,
 * where they run in posting order.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ComponentContainer;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ShowListRunnable;
import unnamed.ShowTextRunnable;
import unnamed.TitleStruct;
import unnamed.TodayDealAdapter;
import unnamed.TodayDealClickListener;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Today's deals of the account (page 1836): per deal the stock, the filled amount, the fill price,
 * the order price, the direction, the fill time, the state and the order number; a message of the
 * server is shown instead of the list.
 */
public class TodayDeal extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2 {

	/** Columns of a row, in the order the adapter shows them. */
	private static final int[] COLUMN_IDS = { 2103, 2128, 2129, 2127, 2109, 2142, 2105, 2135 };

	private ListView dealList;
	private TextView tipText;
	private TodayDealAdapter dealAdapter;
	/**
	 * Starts as zero-row arrays so the adapter can read them before any answer comes. Each row has
	 * one slot per entry in COLUMN_IDS.
	 */
	private String[][] dealValues = new String[0][COLUMN_IDS.length];
	private int[][] dealColors = new int[0][COLUMN_IDS.length];

	public TodayDeal(Context context) {
		super(context);
	}

	public TodayDeal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dealList = (ListView) findViewById(R.id.list_weituo);
		tipText = (TextView) findViewById(R.id.query_tips);
		dealAdapter = new TodayDealAdapter(this);
		dealList.setAdapter(dealAdapter);
	}

	/**
	 * Allocates an instance id for this page and sends an empty parameter string. If the id queue
	 * is full, the exception is printed and the request goes out with -1.
	 */
	private void requestDeals() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(2612, 1836, id, "");
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) data;
			int rows = table.getRowCount();
			String[][] values = new String[rows][COLUMN_IDS.length];
			int[][] colors = new int[rows][COLUMN_IDS.length];
			// Fills the arrays column by column. A column the table lacks leaves its cells null,
			// and a column without colours gets 0 in each row. For example, a 3-row answer gives
			// values[3][8], where values[r][c] is row r of column COLUMN_IDS[c].
			for (int c = 0; c < COLUMN_IDS.length; c++) {
				String[] column = table.getStringArray(COLUMN_IDS[c]);
				int[] columnColors = table.getIntArray(COLUMN_IDS[c]);
				for (int r = 0; column != null && r < rows; r++) {
					values[r][c] = column[r];
					colors[r][c] = columnColors != null ? columnColors[r] : 0;
				}
			}
			final String[][] newValues = values;
			final int[][] newColors = colors;
			// The swap is posted before the show runnable, and the view's queue runs them in that
			// order, so the list is shown only after the new arrays are in place.
			post(new Runnable() {
				@Override
				public void run() {
					dealValues = newValues;
					dealColors = newColors;
				}
			});
			// With zero rows, the no-deals text is shown in place of the list.
			post(rows > 0 ? new ShowListRunnable(this) : new ShowTextRunnable(this, "今日无成交"));
		} else if (data instanceof DialogMessage) {
			post(new ShowTextRunnable(this, ((DialogMessage) data).getContent()));
		}
	}

	@Override
	public void request() {
		requestDeals();
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Frees the instance id the last request took.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onPageFinishInflate() {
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

	@Override
	public TitleStruct getTitleStruct() {
		// The right side of the title bar holds a refresh button, whose click goes to a
		// TodayDealClickListener bound to this page.
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.shuaxin);
		refresh.setOnClickListener(new TodayDealClickListener(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		// The bottom bar is hidden on this page.
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	// Accessors used by the page's adapter, runnables and listener in unnamed/
	public static TextView getTipText(TodayDeal deal) {
		return deal.tipText;
	}

	public static ListView getDealList(TodayDeal deal) {
		return deal.dealList;
	}

	public static TodayDealAdapter getDealAdapter(TodayDeal deal) {
		return deal.dealAdapter;
	}

	/**
	 * Returns the held array itself. A later answer replaces the reference rather than changing
	 * the old array in place.
	 */
	public static String[][] getDealValues(TodayDeal deal) {
		return deal.dealValues;
	}

	public static int[][] getDealColors(TodayDeal deal) {
		return deal.dealColors;
	}

	/**
	 * Lets outside listeners send the same request as request().
	 */
	public static void requestRefresh(TodayDeal deal) {
		deal.requestDeals();
	}
}
