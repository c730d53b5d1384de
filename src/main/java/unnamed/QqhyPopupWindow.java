/*
 * Popup that lists rows fetched from the middleware and lets the user pick one. Construction wires
 * the views and immediately asks listReceiver for the list. Choosing a column in the horizontal
 * scroll asks stockReceiver for that row's data, which QqhyUpdateTask applies on the main thread
 * by filling result and rows, relabelling the four tabs and reselecting the current tab and sort
 * tab. Tapping a list item closes the popup and hands an OptionStockInfo to itemClickListener,
 * while other dismissals report dismissAction to dismissListener through PopupDismissListener2.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.ggqq.StockOptionColorfullTextView;
import com.evtanix.android.weituo.component.ggqq.StockOptionQqhyHorizontalScroll;

import java.util.ArrayList;
import java.util.HashMap;
import com.evtanix.plat.android.R;

public class QqhyPopupWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnColorfulTextClickListener,
		OnColumnSelectedListener
{
	public QqhyItemClickListener itemClickListener;
	public StockOptionQqhyHorizontalScroll horizontalScroll;
	public Context context;
	public ListView listView;
	public PopWindowDismissListener dismissListener;
	public QqhyListAdapter adapter;
	public StockInfoBase stockInfo;
	public QqhyStockReceiver stockReceiver;
	public QqhyListReceiver listReceiver;
	private View contentView;
	private ImageView backImage;

	/**
	 * Column ids that QqhyStockReceiver reads from each stock reply, in this order.
	 */
	int[] columnIds = { 4, 55, 10, 34818, 284, 36012, 280, 283, 148 };
	StockOptionColorfullTextView currentTab;
	/**
	 * Four tabs; refreshTabs writes one label per row, so rows must not hold more than four keys.
	 */
	StockOptionColorfullTextView[] tabViews = new StockOptionColorfullTextView[4];
	StockOptionColorfullTextView currentSortTab;
	StockOptionColorfullTextView[] sortViews = new StockOptionColorfullTextView[2];
	RollerShaftDataSet result; // 数据表
	/**
	 * Ordered keys of result, one per tab, set together with result by QqhyUpdateTask.
	 */
	ArrayList rows;
	int selectedIndex;
	/**
	 * Bound to the main looper so receiver callbacks can post view updates from any thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	// 排序字段
	String sortKey = "";
	// popup关闭后, 该值不为0时传递给dismissListener
	int dismissAction = 1;
	/**
	 * List table used by onColumnSelected to look up codes; while it is null a column selection
	 * only clears the list.
	 */
	QqhyTableData data;

	public QqhyPopupWindow(Context context, StockInfoBase stockInfo,
			QqhyItemClickListener itemClickListener)
	{
		super(context);
		this.context = context;
		this.stockInfo = stockInfo;
		this.itemClickListener = itemClickListener;
		// Receivers must exist before initView, because initView ends by calling
		// listReceiver.request().
		initReceivers();
		initView();
	}

	private void initReceivers()
	{
		listReceiver = new QqhyListReceiver(this);
		stockReceiver = new QqhyStockReceiver(this);
	}

	public void initView()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.qqhy_popup_window, null);

		horizontalScroll = (StockOptionQqhyHorizontalScroll) contentView
				.findViewById(R.id.qqhy_win_scroll);
		horizontalScroll.init(contentView
				.findViewById(R.id.qqhy_win_scroll_layout), 1, this);

		backImage = (ImageView) contentView.findViewById(R.id.qqhy_win_back);
		backImage.setOnClickListener(this);
		// The first tab and the first sort tab start out as current.
		StockOptionColorfullTextView view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_tab_0);
		view.setFullColorTextClickListener(this);
		tabViews[0] = view;
		currentTab = view;
		view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_tab_1);
		view.setFullColorTextClickListener(this);
		tabViews[1] = view;
		view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_tab_2);
		view.setFullColorTextClickListener(this);
		tabViews[2] = view;
		view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_tab_3);
		view.setFullColorTextClickListener(this);
		tabViews[3] = view;

		view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_sort_0);
		view.setFullColorTextClickListener(this);
		sortViews[0] = view;
		currentSortTab = view;
		view = (StockOptionColorfullTextView) contentView
				.findViewById(R.id.qqhy_sort_1);
		view.setFullColorTextClickListener(this);
		sortViews[1] = view;

		listView = (ListView) contentView.findViewById(R.id.qqhylist_view);
		// The adapter is created once and reused if initView runs again.
		if (adapter == null)
		{
			adapter = new QqhyListAdapter(this);
		}

		if (listView != null)
		{
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}

		PopupDismissListener2 dismissListener = new PopupDismissListener2(this);
		setOnDismissListener(dismissListener);

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Height fits six list rows plus the title bar, e.g. 40px rows and a 50px bar give 290px.
		float listHeight = context.getResources().getDimension(
				R.dimen.qqhy_item_height) * 6;
		listHeight += context.getResources().getDimension(
				R.dimen.qqhy_title_bar_height);
		setHeight((int) listHeight);
		// Focusable lets the popup receive the back key while it is shown.
		setFocusable(true);
		setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.QqhyMenuAnim);
		// 点击窗口屏幕之外的区域，消除popuwindow窗口
		setBackgroundDrawable(new ColorDrawable(ThemeManager.getColor(context,
				R.color.qqhy_black)));

		applyTheme();
		// The request goes out last, after every view its reply will update exists.
		listReceiver.request();
	}

	private void applyTheme()
	{
		// color is used for the title and header labels, colorful for both tab groups.
		int color = ThemeManager.getColor(context, R.color.qqhy_text_color);
		int colorful = ThemeManager
				.getColor(context, R.color.qqhy_title_color);
		// 标题
		((TextView) contentView.findViewById(R.id.qqhy_title)).setTextColor(color);
		// 顶部字段
		for (StockOptionColorfullTextView textView : tabViews)
		{
			textView.setTextColor(colorful);
		}
		for (StockOptionColorfullTextView textView : sortViews)
		{
			textView.setTextColor(colorful);
		}
		// 表头
		((TextView) contentView.findViewById(R.id.qqhy_code)).setTextColor(color);
		((TextView) contentView.findViewById(R.id.qqhy_name)).setTextColor(color);
		((TextView) contentView.findViewById(R.id.qqhy_lprice)).setTextColor(color);
		((TextView) contentView.findViewById(R.id.qqhy_ud)).setTextColor(color);

		contentView.findViewById(R.id.qqhy_split1).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split2).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split3).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split4).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split5).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split6).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		contentView.findViewById(R.id.qqhy_split7).setBackgroundColor(
				ThemeManager.getColor(context, R.color.qqhy_split));
		
		// Dividers reuse the split colour with a 1px height, matching the separator views above.
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(context,
				R.color.qqhy_split)));
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(context,
				R.drawable.qq_stkinfo_listviewitemselector));
		backImage.setBackgroundResource(ThemeManager.getDrawableRes(context,
				R.drawable.shape_set_icon));
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.qqhy_win_back:
				dismiss();
				dismissAction = 2;
				break;
		}
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// Setting 0 before dismiss keeps PopupDismissListener2 from notifying dismissListener,
		// because the choice is reported through itemClickListener instead.
		dismissAction = 0;
		dismiss();
		// Adapter items are HashMaps keyed by Integer column ids, since map.get(55) autoboxes the
		// key; a missing key gives a null field.
		HashMap map = (HashMap) adapter.getItem(position);
		String name = (String) map.get(55);
		String code = (String) map.get(4);
		OptionStockInfo optionStockInfo = new OptionStockInfo(name, code);
		optionStockInfo.setStrikePrice((String) map.get(283));
		optionStockInfo.setOptionType((String) map.get(148));
		if (itemClickListener != null)
			itemClickListener.onQqhyPopupWindowItemClick(optionStockInfo);
	}

	@Override
	public void onColumnSelected(int groupId, int type, int sort)
	{
		// The old stock table is cleared and the list redrawn before new data is requested.
		resetData();
		if (data != null)
		{
			// groupId is a row index into the code column, so it must be below the row count, e.g.
			// groupId 2 requests the third code.
			String[] codes = data.getColumnValues(4);
			// 点击的项
			String code = codes[groupId];
			// 请求数据
			stockReceiver.requestStock(code);
		}
	}

	public int indexOfStock(String[] codes)
	{
		// Returns the row of the current stock code, or 0 when stockInfo or codes is null or
		// nothing matches, so 0 also means not found; e.g. codes {"A","B"} with stock code "B"
		// give 1. stockCode must be non-null.
		if (stockInfo == null || codes == null)
		{
			return 0;
		}
		for (int i = 0; i < codes.length; i++)
		{
			if (stockInfo.stockCode.equals(codes[i]))
			{
				return i;
			}
		}
		return 0;
	}

	private void resetData()
	{
		result = null;
		rows = null;
		// Notifies the adapter so it redraws from the cleared fields.
		adapter.notifyDataSetChanged();
	}

	final void refreshTabs()
	{
		// Tabs past the row count keep their old text.
		if (rows != null)
		{
			final int count = rows.size();
			for (int i = 0; i < count; i++)
			{
				tabViews[i].setText(formatDate((String) rows.get(i)));
			}
		}
	}

	private String formatDate(String date)
	{
		// An eight-character value becomes its first four characters, a slash and the next two,
		// e.g. "12345678" gives "1234/56"; other lengths pass through unchanged, and a null entry
		// throws.
		if (date.length() == 8)
		{
			return date.substring(0, 4) + "/" + date.substring(4, 6);
		}
		return date;
	}

	final void refreshList()
	{
		// Skips redrawing until a stock result has been applied.
		if (result != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnTextViewClick(int position)
	{
	}

	public void onTexeViewClick(View view)
	{
		// A click on the already current tab, or while no tab is current, changes nothing.
		// Otherwise the old tab receives click(1), the clicked one becomes current and its index
		// goes into selectedIndex before the list is redrawn.
		int len = tabViews.length;
		for (int i = 0; i < len; i++)
		{
			if (view == tabViews[i])
			{
				if (currentTab == view || currentTab == null)
					return;
				currentTab.click(1);
				currentTab = (StockOptionColorfullTextView) view;
				selectedIndex = i;
				refreshList();
				return;
			}
		}
		// Sort tabs follow the same switching rule and set sortKey from which of the two was
		// chosen.
		len = sortViews.length;
		for (int i = 0; i < len; i++)
		{
			if (view == sortViews[i])
			{
				if (currentSortTab == view || currentSortTab == null)
					return;
				currentSortTab.click(1);
				currentSortTab = (StockOptionColorfullTextView) view;
				if (i == 0)
				{
					sortKey = "";
				}
				else
				{
					sortKey = "";
				}
				refreshList();
				return;
			}
		}
	}

	public void notifyDismiss(int action)
	{
		// Without a registered listener the dismissal is not reported.
		if (dismissListener != null)
		{
			dismissListener.onPopWindowDismiss(action);
		}
	}

	public void setDismissListener(PopWindowDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}

}
