package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;
import com.evtanix.android.component.hangqing.FundFlowBarView;
import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.BankuaiTableData;
import unnamed.BasicStockInfo;
import unnamed.FrameActionBase;
import unnamed.FundFlowDataModel;
import unnamed.StockInfo;

/**
 * Quote panels through the app's frames and the server stand-in: the price column and bar of a
 * Shanghai-Hong Kong connect stock (frame 2338), the boards' fund flow bars (frame 2246) whose bar
 * opens the board with its members, and the quote server information dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePanelsTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		// the stock search URL string names the HTTP stand-in's default port
		System.setProperty("hxserver.port",
				String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		Robolectric.buildService(CommunicationService.class).create();
		hexin = Robolectric.buildActivity(Hexin.class).setup().get();
		idle();
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void open(int frameId, Object stock) {
		ActionRequest2 action = new ActionRequest2(1, frameId);
		if (stock != null) {
			FrameActionBase data = new FrameActionBase(1, stock);
			data.prepare();
			action.setParam(data);
		}
		MiddlewareProxy.executorAction(action);
		idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> List<T> findAll(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add((T) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findAll(group.getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static <T extends View> T currentPageView(Class<T> type) {
		List<T> views = findAll(Hexin.uiController.getCurrentPage().getView(), type, new ArrayList<T>());
		assertTrue(type.getSimpleName() + " shown", views.size() > 0);
		return views.get(0);
	}

	private static void signIn(String permission) {
		HashMap user = new HashMap();
		user.put("username", "zhangsan");
		user.put("userid", "1001");
		user.put("sid", "sid=abc");
		user.put("permission", permission);
		MiddlewareProxy.getUserInfo().updateUser(user, false);
	}

	@Test
	public void connectStockShowsItsTenLevelsAndDealsWithThePermission() throws Exception {
		signIn("22");
		open(2338, new StockInfo("腾讯控股", "00700", "73"));
		final PriceHGTRight right = currentPageView(PriceHGTRight.class);
		assertEquals(hexin.getResources().getDimensionPixelSize(R.dimen.ggtab_width), right.getLayoutParams().width);
		final StockSDMM depth = (StockSDMM) right.findViewById(R.id.depth_table);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return HexinUtils.isNumerical(depth.getCurrenrPrice(false));
			}
		});

		// A tap on the column shows the deals instead.
		right.performClick();
		idle();
		assertEquals(View.VISIBLE, right.findViewById(R.id.trade_container).getVisibility());
		final StockCJMX deals = (StockCJMX) right.findViewById(R.id.trade_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return deals.getAdapter().getCount() > 0;
			}
		});
		String[] deal = ((String) deals.getAdapter().getItem(0)).trim().split("\\s+");
		assertTrue(deal[1], HexinUtils.isNumerical(deal[1]));

		// The bar: no refresh button with the permission, and the stock's trade status.
		final PriceHGTBottom bottom = currentPageView(PriceHGTBottom.class);
		assertEquals(View.GONE, bottom.findViewById(R.id.refresh).getVisibility());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "正常交易".equals(((TextView) bottom.findViewById(R.id.textview_tradestatus1)).getText().toString());
			}
		});
	}

	@Test
	public void connectStockWithoutThePermissionHidesTheColumnAndOffersRefresh() {
		open(2338, new StockInfo("腾讯控股", "00700", "73"));
		assertEquals(0, currentPageView(PriceHGTRight.class).getLayoutParams().width);
		PriceHGTBottom bottom = currentPageView(PriceHGTBottom.class);
		assertEquals(View.VISIBLE, bottom.findViewById(R.id.common_bar).getVisibility());
		assertEquals(View.VISIBLE, bottom.findViewById(R.id.refresh).getVisibility());
	}

	@Test
	public void boardFundFlowBarOpensTheBoardWithItsStocks() throws Exception {
		open(2246, null);
		BanKuaiFundFlowComponent component = currentPageView(BanKuaiFundFlowComponent.class);
		final FundFlowBarView bars = BanKuaiFundFlowComponent.getFundFlowView(component);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bars.getFundFlowDataModel() != null;
			}
		});
		FundFlowDataModel model = bars.getFundFlowDataModel();
		assertTrue(model.hasValidData());
		// The five boards with the largest inflow and the five with the largest outflow.
		assertEquals(10, model.getData().rowCount);
		HashSet<String> codes = new HashSet<String>();
		for (int i = 0; i < 10; i++) {
			codes.add(model.getItemInfo(i).type);
		}
		assertEquals(10, codes.size());

		BasicStockInfo board = model.getItemInfo(0);
		long now = SystemClock.uptimeMillis();
		// A tap on the top of the first bar.
		bars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		bars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Hexin.uiController.getCurrentPage().getPageId() == 2210;
			}
		});
		final HangQingBankuaiGGTable members = currentPageView(HangQingBankuaiGGTable.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				BankuaiTableData data = HangQingBankuaiGGTable.getTableAdapter(members).getData();
				return data != null && data.rowCount > 0;
			}
		});
		BankuaiTableData data = HangQingBankuaiGGTable.getTableAdapter(members).getData();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < data.rowCount; i++) {
			shown.add(data.getCellText(i, 4));
		}
		List<String> expected = stocksOfIndustry(board.code);
		assertEquals(expected.size(), shown.size());
		assertTrue(shown + " " + expected, shown.containsAll(expected));
	}

	@Test
	public void quoteServerInfoShowsWhetherTheMarketTrades() throws Exception {
		final HangQingInfo info = (HangQingInfo) LayoutInflater.from(hexin).inflate(R.layout.frame_hangqing_info, null);
		Dialog dialog = new Dialog(hexin);
		dialog.setContentView(info);
		dialog.show();
		final TextView text = (TextView) info.getChildAt(0);
		assertNotNull(info.findViewById(R.id.close_button));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !text.getText().toString().contains("交易日: --");
			}
		});
		assertTrue(text.getText().toString(), text.getText().toString().matches("(?s).*交易日: [是否].*"));
		dialog.dismiss();
		info.onRemove();
	}

	/** The codes of the stocks of an industry in the stand-in's data file. */
	private static List<String> stocksOfIndustry(String industry) throws Exception {
		List<String> codes = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream("stubs/server/data/stocks.csv"), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split(",");
				if (!line.startsWith("#") && f.length > 8 && "stock".equals(f[4]) && industry.equals(f[8])) {
					codes.add(f[0]);
				}
			}
		} finally {
			in.close();
		}
		return codes;
	}
}
