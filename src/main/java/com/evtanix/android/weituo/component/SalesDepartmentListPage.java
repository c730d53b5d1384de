package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.evtanix.android.component.AddSales;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BinaryMessage;
import unnamed.BrokerAccountGroup;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SalesDepartmentAdapter;
import unnamed.SalesDepartmentLocationListener;
import unnamed.SalesDepartmentQueryTask;
import unnamed.SalesDepartmentRefreshListener;
import unnamed.WeituoYybManager;
import unnamed.XmlResult;

/**
 * The branches of a broker that is not added at once (frame 2013, opened by AddSales with
 * {broker type, list function id, data function id} for the broker it last chose, whose short
 * name it keeps): the device is located first, then the
 * branches are asked for, with the position when one was found (nearest first), a page at a
 * time; pulling up loads the next page. Tapping a branch adds it as AddSales adds a broker and
 * goes on to the data function's page.
 */
public class SalesDepartmentListPage extends LinearLayout implements PageLifecycle, RequestListener2,
		AdapterView.OnItemClickListener {

	/** Message: the location step is over, ask for the first page. */
	private static final int MSG_LOCATED = 161;
	/** Message: the text of the location (obj). */
	private static final int MSG_ADDRESS = 4;
	/** Message: a page of branches (obj, a list of models). */
	private static final int MSG_BRANCHES = 1;
	/** Message: the server's text (obj) instead of branches. */
	private static final int MSG_TEXT = 2;

	public String cityName;
	public double mlatitude;
	public double mlongitude;
	/** 1 when the device's position is known, 0 else. */
	public int mPostionValueInt;
	public String mylocation;
	/** The page of branches asked for, from 1. */
	public int mPageValueInt = 1;
	public List departmentList = new ArrayList();

	private Handler handler;
	private View locatingView;
	private TextView locationView;
	private PullToRefreshListView pullListView;
	private SalesDepartmentAdapter adapter;
	private LocationClient locationClient;
	/** The first page waits for the location. */
	private boolean pendingRequest;
	/** The answer expected is a further page, added to the list. */
	private boolean loadingMore;
	/** The broker's type, kept with the branch added as its source. */
	private String qsSource;
	private int listFunctionId = 41;
	private int dataFunctionId = 2602;

	public static Handler getHandler(SalesDepartmentListPage page) {
		return page.handler;
	}

	public static View getLocatingView(SalesDepartmentListPage page) {
		return page.locatingView;
	}

	public static boolean isPendingRequest(SalesDepartmentListPage page) {
		return page.pendingRequest;
	}

	public static void setPendingRequest(SalesDepartmentListPage page, boolean pending) {
		page.pendingRequest = pending;
	}

	public static void setLoadingMore(SalesDepartmentListPage page, boolean loadingMore) {
		page.loadingMore = loadingMore;
	}

	/**
	 * The branch query of the page asked for: the broker (its short name), the page and, when
	 * known, the position.
	 */
	public static String getRequestParam(SalesDepartmentListPage page) {
		String param = "reqctrl=1803\r\nqsname=" + AddSales.getLastQSName() + "\r\npage=" + page.mPageValueInt;
		if (page.mPostionValueInt == 1) {
			param += "\r\ncity=" + page.cityName + "\r\nlatitude=" + page.mlatitude + "\r\nlongitude="
					+ page.mlongitude;
		}
		return param;
	}

	public SalesDepartmentListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg);
			}
		};
		locatingView = findViewById(R.id.sales_department_locating);
		locationView = (TextView) findViewById(R.id.sales_department_location);
		pullListView = (PullToRefreshListView) findViewById(R.id.sales_department_list);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new SalesDepartmentRefreshListener(this, pullListView));
		adapter = new SalesDepartmentAdapter(getContext(), departmentList);
		ListView list = pullListView.getRefreshableView();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(new SalesDepartmentLocationListener(this));
	}

	private void handle(Message msg) {
		switch (msg.what) {
		case MSG_ADDRESS:
			locationView.setText((String) msg.obj);
			break;
		case MSG_LOCATED:
			mPageValueInt = 1;
			loadingMore = false;
			new SalesDepartmentQueryTask(this, getRequestParam(this)).execute();
			break;
		case MSG_BRANCHES:
			if (!loadingMore) {
				adapter.clearModels();
			}
			adapter.appendModels((List) msg.obj);
			adapter.notifyDataSetChanged();
			loadingMore = false;
			pullListView.onRefreshComplete();
			break;
		case MSG_TEXT:
			loadingMore = false;
			pullListView.onRefreshComplete();
			Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof String[]) {
			String[] values = (String[]) param.getPayload();
			qsSource = values[0];
			listFunctionId = Integer.parseInt(values[1]);
			dataFunctionId = Integer.parseInt(values[2]);
		}
	}

	/**
	 * Locates the device; the first page is asked for once the location is known or not found.
	 */
	@Override
	public void onForeground() {
		pendingRequest = true;
		RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(1000);
		turn.setRepeatCount(Animation.INFINITE);
		locatingView.startAnimation(turn);
		locationClient.start();
	}

	@Override
	public void onBackground() {
		locationClient.stop();
	}

	@Override
	public void onRemove() {
		locationClient.stop();
		handler.removeCallbacksAndMessages(null);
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

	/** The branches are asked for once the location step is over (message 161). */
	@Override
	public void request() {
	}

	/**
	 * A page of branches (XML wlh_query_yyb, one row each), or the server's text.
	 */
	@Override
	public void receive(ResponseData data) {
		if (data instanceof BinaryMessage && ((BinaryMessage) data).getDataType() == 4) {
			XmlResult result = new XmlResult();
			HexinUtils.stuffXml(new ByteArrayInputStream(((BinaryMessage) data).getData()), result);
			if ("wlh_query_yyb".equals(result.funcName)) {
				List models = new ArrayList();
				Vector rows = result.dataList;
				for (int i = 0; rows != null && i < rows.size(); i++) {
					models.add(new SalesDepartmentListModel((HashMap) rows.get(i),
							getResources().getString(R.string.sales_department_distance)));
				}
				handler.obtainMessage(MSG_BRANCHES, models).sendToTarget();
			}
		} else if (data instanceof DialogMessage) {
			handler.obtainMessage(MSG_TEXT, ((DialogMessage) data).getContent()).sendToTarget();
		}
	}

	/**
	 * Adds the branch tapped, as AddSales adds a broker, and goes to the data function's page with
	 * 2000 (added) or 2001 (already there) and the broker type.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= adapter.getCount()) {
			return;
		}
		WeituoYybManager manager = WeituoYybManager.getInstance();
		BrokerAccountGroup account = manager.parseYyb(adapter.getModel(index).getData());
		boolean added = manager.addYyb(account);
		if (added) {
			account.qsSource = qsSource;
			manager.refreshIfChanged();
		}
		ActionRequest2 request = new ActionRequest2(0, dataFunctionId);
		request.setParam(new FrameActionBase(listFunctionId, (added ? 2000 : 2001) + "#" + qsSource));
		request.setAddToStack(false);
		MiddlewareProxy.executorAction(request);
	}

	public int getInstanceId() {
		try {
			return InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			return -1;
		}
	}
}
