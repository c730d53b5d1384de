package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.ConActionNode;
import unnamed.DuiZhangDanHandler;
import unnamed.DuiZhangDanItem;
import unnamed.DuiZhangDanRefreshClickListener;
import unnamed.ForegroundRegistry;
import unnamed.PullToRefreshListener;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.ViewFactory;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import com.evtanix.plat.android.R;

/**
 * The statement (对账单, frame 2154) of the bound trade account: its deals with their realised
 * profit, from the analysis server ("table_data" rows zqmc, ywmc, cjrq, cjsj, cjjg, cjsl, cjje,
 * sxyk). Pulling the list down or the title's button loads it again.
 */
public class YKDuiZhangDan extends YKBasePage implements PullToRefreshListener {

	private YKDuiZhangDanPullRefreshListView listView;
	private final ArrayList items = new ArrayList();
	private final DuiZhangDanHandler handler = new DuiZhangDanHandler(this, Looper.getMainLooper());
	private WtBindInfo connectionInfo;
	/** Set while a pull asks again; its answer ends the pull with a toast. */
	private boolean refreshing;

	public YKDuiZhangDan(Context context) {
		super(context);
	}

	public YKDuiZhangDan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (YKDuiZhangDanPullRefreshListView) findViewById(R.id.yk_duizhangdan_list);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		if (item instanceof ConActionNode) {
			connectionInfo = ((ConActionNode) item).getConnection();
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		listView.initTheme();
		if (connectionInfo == null) {
			connectionInfo = YKAccountFactory.getInstance().getCurrentAccount();
		}
		request();
	}

	@Override
	public void request() {
		beforeRequest();
		MiddlewareProxy.request(2154, 1101, getListener(), buildRequestParams(this));
	}

	@Override
	public void onRefresh(PullToRefreshBase view) {
		refreshing = true;
		request();
	}

	/**
	 * @return the instance id the statement's answers come back to
	 */
	public int getListener() {
		return getInstanceId();
	}

	@Override
	public void parseSuccessExData(JSONObject exData) {
		items.clear();
		JSONArray rows = exData.optJSONArray("table_data");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row == null) {
				continue;
			}
			DuiZhangDanItem item = new DuiZhangDanItem();
			item.name = row.optString("zqmc");
			item.suffix = row.optString("ywmc");
			item.date = row.optString("cjrq");
			item.time = row.optString("cjsj");
			item.price = row.optDouble("cjjg", 0);
			item.count = row.optString("cjsl");
			item.amount = row.optDouble("cjje", 0);
			item.profit = row.optDouble("sxyk", 0);
			items.add(item);
		}
		handler.sendEmptyMessage(refreshing ? 5 : 11);
		refreshing = false;
		if (mOwnerActivity != null) {
			mOwnerActivity.hideLoadingTipView();
		}
	}

	public void showToast(String text) {
		ToastMaker.makeText(getContext(), text, 2000, 0).show();
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.title_image_button_background);
		refresh.setOnClickListener(new DuiZhangDanRefreshClickListener(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
	}

	@Override
	public void onRemove() {
		super.onRemove();
		handler.removeCallbacksAndMessages(null);
	}

	// Accessors used by the page's handler and listeners in unnamed/

	public static void dismissLoading(YKDuiZhangDan page) {
		page.listView.onRefreshComplete();
		if (page.mOwnerActivity != null) {
			page.mOwnerActivity.hideLoadingTipView();
		}
	}

	public static void refreshData(YKDuiZhangDan page) {
		page.listView.setData(page.items);
	}

	/**
	 * @return the statement request: the analysis server's host and the account's identity
	 */
	public static String buildRequestParams(YKDuiZhangDan page) {
		return "Host=dataserver_duizhangdan\n" + ForegroundRegistry.getInstance().getRequestParams(page.connectionInfo)
				+ "\nflag=post";
	}

	public static YKDuiZhangDanPullRefreshListView getListView(YKDuiZhangDan page) {
		return page.listView;
	}
}
