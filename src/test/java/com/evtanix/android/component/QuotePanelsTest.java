/*
 * Drives quote frames through MiddlewareProxy actions and checks the views that result, with the
 * app started by TradePages.start in setUp and QuoteTradeServer stopped in tearDown. Each test
 * opens a frame with open, which runs the main looper so the page is current on return, then finds
 * its panels with currentPageView, a depth-first search of the current page's view tree. Data from
 * the server arrives after the page is shown, so each value is polled with waitFor before it is
 * asserted. When signIn is used, it comes before the frame is opened.
 */
package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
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

import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;
import com.evtanix.android.component.hangqing.FundFlowBarView;
import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.android.component.hangqing.QuoteListsTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.StockRequestInfo;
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
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		// Stops QuoteTradeServer and clears the hxserver.port system property, so no server or
		// port setting carries over to the next test in the same JVM.
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void idle() {
		// Runs every task queued on the Robolectric main looper, so posted UI work such as a frame
		// switch is done before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void open(int frameId, Object stock) {
		// A non-null stock is wrapped in a FrameActionBase, prepared and attached as the action's
		// parameter. A null stock opens the frame with no parameter, as the board fund flow frame
		// 2246 is opened.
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
		// Returns the first pre-order match from the current page's view, and fails with "<type>
		// shown" when the page holds none.
		List<T> views = findAll(Hexin.uiController.getCurrentPage().getView(), type, new ArrayList<T>());
		assertTrue(type.getSimpleName() + " shown", views.size() > 0);
		return views.get(0);
	}

	private static void signIn(String permission) {
		// Makes the middleware's user look signed in by updating it with a map of name, id,
		// session and the given permission string. The column test passes "22" and expects the
		// column at ggtab_width; the test that never calls this expects width zero.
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
		open(2338, new StockInfo("腾讯控股", "HK0700", "73"));
		final PriceHGTRight right = currentPageView(PriceHGTRight.class);
		assertEquals(hexin.getResources().getDimensionPixelSize(R.dimen.ggtab_width), right.getLayoutParams().width);
		final StockSDMM depth = (StockSDMM) right.findViewById(R.id.depth_table);
		// The price is filled in from the server after the page opens, so the test polls until
		// getCurrenrPrice returns a number instead of asserting at once.
		waitFor("the price", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return HexinUtils.isNumerical(depth.getCurrenrPrice(false));
			}
		}, 100);

		// A tap on the column shows the deals instead.
		right.performClick();
		idle();
		assertEquals(View.VISIBLE, right.findViewById(R.id.trade_container).getVisibility());
		final StockCJMX deals = (StockCJMX) right.findViewById(R.id.trade_list);
		waitFor("the deals", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return deals.getAdapter().getCount() > 0;
			}
		}, 100);
		// Each deal row is one whitespace-separated line. trim drops leading padding, because
		// split on leading whitespace would yield an empty first field. The second field must then
		// be numeric.
		String[] deal = ((String) deals.getAdapter().getItem(0)).trim().split("\\s+");
		assertTrue(deal[1], HexinUtils.isNumerical(deal[1]));

		// The bar: no refresh button with the permission, and the stock's trade status.
		final PriceHGTBottom bottom = currentPageView(PriceHGTBottom.class);
		assertEquals(View.GONE, bottom.findViewById(R.id.refresh).getVisibility());
		// The trade status also comes with the data, so it is polled until it reads 正常交易.
		waitFor("the trade status", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "正常交易".equals(((TextView) bottom.findViewById(R.id.textview_tradestatus1)).getText().toString());
			}
		}, 100);
	}

	@Test
	public void connectStockWithoutThePermissionHidesTheColumnAndOffersRefresh() {
		open(2338, new StockInfo("腾讯控股", "HK0700", "73"));
		// Without signIn, the price column is laid out with width zero, and the bar shows its
		// common bar and refresh button instead.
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
		// The bar view has no model until the fund flow data arrives, so a null model means the
		// data is still loading.
		waitFor("the fund flow", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bars.getFundFlowDataModel() != null;
			}
		}, 100);
		FundFlowDataModel model = bars.getFundFlowDataModel();
		assertTrue(model.hasValidData());
		// The five boards with the largest inflow and the five with the largest outflow.
		assertEquals(10, model.getData().rowCount);
		// The type of each of the ten rows goes into a set, which shows they are distinct: any
		// repeat would leave the set smaller than 10.
		HashSet<String> codes = new HashSet<String>();
		for (int i = 0; i < 10; i++) {
			codes.add(model.getItemInfo(i).type);
		}
		assertEquals(10, codes.size());

		StockRequestInfo board = model.getItemInfo(0);
		// Both events carry the same time and point (x 10, y 0), so the view sees a press and a
		// release at one spot, a tap on the first bar's top.
		long now = SystemClock.uptimeMillis();
		// A tap on the top of the first bar.
		bars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		bars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
		// The switch to page 2210 is polled rather than checked once, since it follows the handled
		// events.
		waitFor("the board page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Hexin.uiController.getCurrentPage().getPageId() == 2210;
			}
		}, 100);
		// The board page must list the members of the board read from the first model row.
		QuoteListsTest.assertListsTheIndustry(currentPageView(HangQingBankuaiGGTable.class), board.code);
	}

	@Test
	public void quoteServerInfoShowsWhetherTheMarketTrades() throws Exception {
		// The info view is inflated on its own and shown in a plain Dialog rather than opened as a
		// frame, so the test calls onRemove itself after dismissing it.
		final HangQingInfo info = (HangQingInfo) LayoutInflater.from(hexin).inflate(R.layout.frame_hangqing_info, null);
		Dialog dialog = new Dialog(hexin);
		dialog.setContentView(info);
		dialog.show();
		final TextView text = (TextView) info.getChildAt(0);
		assertNotNull(info.findViewById(R.id.close_button));
		waitFor("the trade day", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// "交易日: --" is the text before the server answers, and the wait ends once it is
				// replaced.
				return !text.getText().toString().contains("交易日: --");
			}
		}, 100);
		// The (?s) flag lets . match line breaks, so 交易日: followed by 是 or 否 is found anywhere in
		// a multi-line text. The text itself serves as the failure message.
		assertTrue(text.getText().toString(), text.getText().toString().matches("(?s).*交易日: [是否].*"));
		dialog.dismiss();
		info.onRemove();
	}
}
