package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.ConActionNode;
import unnamed.DetailItem;
import unnamed.ForegroundRegistry;
import unnamed.StockPositionItem;
import unnamed.TitleStruct;
import unnamed.WtBindInfo;
import unnamed.YKYiQingCangDetailAdapter;
import com.evtanix.plat.android.R;

/**
 * The deals of one cleared position (frame 2152, opened from the cleared positions with the stock
 * as parameter 52), clearing deal first and opening deal last, from the analysis server
 * ("table_data" rows jyrq, ywmc, ywdm, cjjg, cjsl, cjje, sxyk, flag); the header shows the stock and
 * its realised profit.
 */
public class YKYiQingCangMingXi extends YKBasePage {

	/** The business code of a sell, the deals that realise a profit. */
	private static final String SELL = "2";

	private ListView listView;
	private TextView titleText;
	private TextView profitText;
	private final YKYiQingCangDetailAdapter adapter = new YKYiQingCangDetailAdapter(this);
	private StockPositionItem stock;
	private WtBindInfo connectionInfo;

	public YKYiQingCangMingXi(Context context) {
		super(context);
	}

	public YKYiQingCangMingXi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.yk_mingxi_title);
		profitText = (TextView) findViewById(R.id.yk_mingxi_profit);
		listView = (ListView) findViewById(R.id.yk_mingxi_list);
		listView.setAdapter(adapter);
	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		if (item != null && item.getId() == 52 && item.getPayload() instanceof StockPositionItem) {
			stock = (StockPositionItem) item.getPayload();
			if (item instanceof ConActionNode) {
				connectionInfo = ((ConActionNode) item).getConnection();
			}
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		if (stock != null) {
			titleText.setText(stock.stockName + " " + stock.code);
			profitText.setText(mDecimalFormat2.format(stock.floatProfit));
			profitText.setTextColor(stock.floatProfit < 0 ? mNewBlueColor : mNewRedColor);
			request();
		}
	}

	/** The title bar names the stock, as a holding's deals (2153) do. */
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitle(stock != null ? stock.stockName : null);
		return titleStruct;
	}

	@Override
	public void request() {
		beforeRequest();
		MiddlewareProxy.request(2152, 1101, getInstanceId(), "Host=dataserver_yiqingcangmx\n"
				+ ForegroundRegistry.getInstance().getRequestParams(connectionInfo) + "&stock=" + stock.code + "&date="
				+ stock.date + "\nflag=post");
	}

	@Override
	public void parseSuccessExData(JSONObject exData) {
		ArrayList<DetailItem> items = new ArrayList<DetailItem>();
		JSONArray rows = exData.optJSONArray("table_data");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row == null) {
				continue;
			}
			DetailItem item = new DetailItem();
			item.date = row.optString("jyrq");
			item.label = row.optString("ywmc");
			item.code = row.optString("ywdm");
			item.count = row.optDouble("cjjg", 0);
			item.quantity = row.optLong("cjsl", 0);
			item.marketValue = row.optDouble("cjje", 0);
			item.profit = row.optDouble("sxyk", 0);
			item.rowType = row.optInt("flag", 0);
			items.add(item);
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		if (mOwnerActivity != null) {
			mOwnerActivity.hideLoadingTipView();
		}
	}

	/**
	 * @return whether a deal of this business realises a profit (a sell)
	 */
	public boolean shouldShowProfit(String code) {
		return SELL.equals(code);
	}

	/**
	 * @return whether a deal without figures has an unknown business (its profit is unknown too)
	 */
	public boolean isUnknownLabel(String label) {
		return TextUtils.isEmpty(label) || "--".equals(label);
	}

	public static YKYiQingCangDetailAdapter getAdapter(YKYiQingCangMingXi page) {
		return page.adapter;
	}
}
