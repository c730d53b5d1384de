/*
 * List adapter that shows stock search results, each a StockInfo, in three text columns with the
 * search keyword highlighted. Each row also has an icon that adds the stock to, or removes it
 * from, the self-selected list. setData swaps in the list and keyword and redraws. getView reuses
 * rows through ViewHolder4, and bindView fills them and attaches click and touch listeners. Row
 * clicks go to the item click listener with the row's code, name and market, and touches hide the
 * search bar's keyboard. Self-stock changes reported through SelfStockListener are posted to
 * RefreshHandler, so the list redraws on that handler's thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * 股票搜索结果列表适配器。
 * 
 */
@SuppressLint("DefaultLocale")
public class ZxListAdapter extends BaseAdapter implements SelfStockListener {

	private LayoutInflater inflater = null;

	private boolean enable = true;

	/**
	 * 数据表单
	 */
	private ArrayList items;

	/**
	 * Bound to the looper of the thread that constructs the adapter; notifyDataSetChanged runs
	 * there for REFRESH_STATUS.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new RefreshHandler(this);

	private Context mContext;

	/**
	 * Set together with items in setData and used by bindView to place highlights in every column.
	 */
	protected String keyword;
	private Drawable defaultIcon;

	private Drawable selfStockIcon;
	/**
	 * Optional; when null, touching a row hides no keyboard.
	 */
	SearchResultListener searchBar;

	/**
	 * When null, bindView sets no row background or click listener, and ItemClickListener3 does
	 * nothing.
	 */
	SearchItemClickListener2 itemClickListener;

	/**
	 * 刷新消息
	 */
	final static int REFRESH_STATUS = 5;

	/**
	 * 创建适配器。
	 * 
	 * @param context
	 */
	public ZxListAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);

		// Both icons are loaded once and shared by every row: defaultIcon marks stocks not yet
		// added, and selfStockIcon marks stocks already added.
		defaultIcon = context.getResources().getDrawable(R.drawable.zx_default_icon);
		selfStockIcon = context.getResources().getDrawable(
				R.drawable.self_stock_icon);

	}



	/**
	 * 设置数据。
	 * 
	 * @param data
	 * @param keyword
	 *            ，高亮关键词。
	 */
	public void setData(ArrayList data, String keyword) {

		// The list is kept by reference, not copied, so later changes the caller makes show up on
		// the next redraw.
		this.items = data;
		this.keyword = keyword;

		this.notifyDataSetChanged();
	}

	/**
	 * 返回项目数量。
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear before setData.
		return (items != null) ? items.size() : 0;
	}

	public void clearItemClickListener() {
		this.itemClickListener = null;
	}

	/**
	 * 点击监听
	 * 
	 * @param listener
	 */
	public void setItemClickListener(SearchItemClickListener2 listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 返回指定索引处的项目。
	 */
	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return (items != null && items.size() > position) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so items have no stable ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder4 holder = null;

		// Only a freshly inflated row looks up its child views and sets the default text color; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.zx_list_item, parent,
					false);

			holder = new ViewHolder4(this);

			final int defColor = ThemeManager.getColor(mContext,
					R.color.equal_text_color);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.zx_name_text);
			holder.nameView.setTextColor(defColor);

			holder.codeView = (TextView) convertView
					.findViewById(R.id.zx_code_text);
			holder.codeView.setTextColor(defColor);

			holder.priceView = (TextView) convertView
					.findViewById(R.id.zx_price_text);
			holder.priceView.setTextColor(defColor);

			holder.selfStockIcon = (ImageView) convertView
					.findViewById(R.id.self_stock_icon);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder4) convertView.getTag();
		}

		bindView(position, holder, convertView);

		// A new touch listener is attached on every bind, replacing the one from the view's
		// previous use.
		convertView.setOnTouchListener(new KeyboardHideTouchListener(this));

		return convertView;

	}

	private void bindView(final int position, ViewHolder4 holder, View convertView) {
		// Positions past the end of the list leave the row as it was.
		if (items != null && items.size() > position) {

			StockInfo item = (StockInfo) items.get(position);
			int hl = ThemeManager.getColor(mContext,
					R.color.highlight_text_color);

			CharSequence name = null;
			// When the name contains the keyword, the range comes from a case-insensitive search.
			// For example, keyword "ab" in "xaby" gives start 1 and end 3. Otherwise the keyword
			// itself is passed to HexinUtils.getHighLightValue.
			if (item.type != null) {
				if (item.type.contains(keyword)) {
					int start = item.type.toUpperCase().indexOf(
							keyword.toUpperCase());
					int end = start + keyword.length();
					name = HexinUtils.getHighLightValue(item.type, start, end,
							hl);
				} else {
					name = HexinUtils
							.getHighLightValue(item.type, keyword, hl);
				}
			} else {
				name = HexinUtils.getHighLightValue(item.type, keyword, hl);
			}

			holder.nameView.setText(name);
			// The background and click handler are set only while an item click listener is
			// registered; the handler captures this row's position.
			if (itemClickListener != null) {
				convertView.setBackgroundResource(ThemeManager
						.getDrawableRes(convertView.getContext(),
								R.drawable.zx_item_bg));
				convertView.setOnClickListener(new ItemClickListener3(this,
						position));
			}

			// The same upper-cased range search as the name column, applied here to pageId.
			if (item.pageId != null) {

				if (item.pageId.contains(keyword)) {

					int start = item.pageId.toUpperCase().indexOf(
							keyword.toUpperCase());
					int end = start + keyword.length();

					holder.codeView.setText(HexinUtils.getHighLightValue(
							item.code, start, end, hl));
					holder.priceView.setText(HexinUtils.getHighLightValue(
							item.pageId, start, end, hl));

				} else {

					holder.codeView.setText(HexinUtils.getHighLightValue(
							item.code, keyword, hl));
					holder.priceView.setText(HexinUtils.getHighLightValue(
							item.pageId, keyword, hl));

				}

			} else {
				holder.codeView.setText(HexinUtils.getHighLightValue(item.code,
						keyword, hl));
				holder.priceView.setText(HexinUtils.getHighLightValue(
						item.pageId, keyword, hl));

			}

			// 是否显示选股图标，如果显示是已选状态还是未选。
			if (holder.selfStockIcon != null) {

				// The self-stock check and the add and delete actions use the text of the first
				// column, which is built from item.type, the stock code.
				boolean isSelfStock = MiddlewareProxy.isSelfStock(name
						.toString());

				// 是自选股
				if (isSelfStock) {

					final String code = name.toString();

					// The icon and the listener are both reset on each bind, because a recycled
					// row still carries the previous stock's state.
					holder.selfStockIcon.setImageDrawable(selfStockIcon);

					// 点击删除事件。
					holder.selfStockIcon
							.setOnClickListener(new SelfStockDeleteListener2(
									this, code));

				}
				// 非自选股
				else {

					final String code = name.toString();

					// For a stock not yet added, the default icon and an add listener replace any
					// delete listener left from a recycled row.
					holder.selfStockIcon.setImageDrawable(defaultIcon);

					// 点击添加事件。
					holder.selfStockIcon
							.setOnClickListener(new SelfStockAddListener2(this,
									code));

				}
			}
		}

	}

	/**
	 * 加入自选股。
	 * 
	 * @param stockCode
	 *            股票代码。
	 */
	void addSelfStock(String stockCode) {
		// A null code is ignored; otherwise the add request goes to MiddlewareProxy and a behavior
		// event is reported. This method does not redraw the list itself.
		if (stockCode != null) {
			MiddlewareProxy.addSelfcode(2299, -1, stockCode, null);
			BehaviorReporter.reportText("jieguotianjia");
		}
	}

	/**
	 * 删除自选股。
	 * 
	 * @param stockCode
	 *            股票代码。
	 */
	void removeSelfStock(String stockCode) {
		// The removal counterpart of addSelfStock; a null code is ignored.
		if (stockCode != null) {
			MiddlewareProxy.deleteSelfcode(2299, -1, stockCode);
			BehaviorReporter.reportText("lishishanchu");
		}
	}

	public void setSearchBar(SearchResultListener searchBar) {
		this.searchBar = searchBar;
	}

	/**
	 * 获取股票名称。
	 * 
	 * @param position
	 * @return
	 */
	public String getName(int position) {
		// Returns the type field, the same text bindView shows in the first column, or null when
		// the position is out of range.
		return (items != null && items.size() > position) ? ((StockInfo) (items
				.get(position))).type : null;
	}

	public int getMarket(int position) {
		int market = -1;
		if (items != null && items.size() > position) {
			try {
				// A null or non-numeric marketId throws NumberFormatException and leaves market at
				// -1. For example, "17" gives 17 and "" gives -1.
				market = Integer
						.valueOf(
								((StockInfo) (items
										.get(position))).marketId)
						.intValue();
			} catch (NumberFormatException e) {
			}
		}
		return market;
	}

	/**
	 * 获取股票代码。
	 * 
	 * @param position
	 * @return
	 */
	public String getCode(int position) {
		// Null when the position is out of range.
		return (items != null && items.size() > position) ? ((StockInfo) (items
				.get(position))).code : null;
	}

	@Override
	public void selfStockChange(boolean arg0, String arg1) {
		// RefreshHandler handles the message later on its own looper thread, whichever thread
		// calls this.
		handler.sendEmptyMessage(REFRESH_STATUS);
	}

	@Override
	public void syncSelfStockSuccess() {
	}
}
