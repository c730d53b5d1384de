package com.evtanix.android.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.android.view.chicang.ZCChiCangList;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.MatrixTableModel;

/**
 * The capital and profit jobs through the app's pages against the server stand-in: account
 * 10001001 (password 123456) holds 1000 招商银行 600036 and 200 五粮液 000858 and has 100,000.00
 * yuan available.
 */
@RunWith(RobolectricTestRunner.class)
public class CapitalJobsTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0)));
		Robolectric.buildActivity(Hexin.class).setup().get();
		settle(300);
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			settle(30);
		}
	}

	private static View open(int frameId) throws InterruptedException {
		MiddlewareProxy.executorAction(new ActionRequest2(1, frameId));
		settle(300);
		return Hexin.uiController.getCurrentPage().getView();
	}

	private static void login() throws Exception {
		View page = open(2602);
		((EditText) page.findViewById(R.id.user_name_edit)).setText("10001001");
		((EditText) page.findViewById(R.id.pwd_edit)).setText("123456");
		page.findViewById(R.id.login_btn).performClick();
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentAccount() != null;
			}
		});
	}

	@Test
	public void capitalPageShowsTheCapitalAndThePositions() throws Exception {
		login();
		final MyTradeCaptialPage page = (MyTradeCaptialPage) open(2250);
		final MyTradeCaptial capital = MyTradeCaptialPage.getCaptialView(page);
		waitFor("the available money", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "100000.00".equals(MyTradeCaptial.invokeCapitalText(capital).getText().toString());
			}
		});
		final ZCChiCangList list = (ZCChiCangList) page.findViewById(R.id.captial_stock_list);
		waitFor("the two positions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.model instanceof MatrixTableModel && list.model.getRowCount() == 2;
			}
		});
		MatrixTableModel rows = (MatrixTableModel) list.model;
		assertEquals("招商银行", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("600036", rows.getValueById(0, ZCChiCangList.DATAID_STOCK_CODE));
		assertEquals("1000", rows.getValueById(0, 2117));
		assertEquals("五粮液", rows.getValueById(1, ZCChiCangList.DATAID_STOCK_NAME));
		assertEquals("200", rows.getValueById(1, 2117));
	}
}
