package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionRequest2;
import unnamed.AlarmItem;
import unnamed.FrameActionBase;
import unnamed.StockInfo;

/**
 * Price alerts: on the alert page of a stock (frame 2104) the user sets the price it is to rise
 * to; the alert service of the server stand-in keeps it and "my alerts" (frame 2105) lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
		HashMap user = new HashMap();
		user.put("username", "zhangsan");
		user.put("userid", "1001");
		user.put("account", "zhangsan");
		user.put("sid", "sid=abc");
		MiddlewareProxy.getUserInfo().updateUser(user, false);
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void addedAlertIsListed() throws Exception {
		ActionRequest2 open = new ActionRequest2(1, 2104);
		open.setParam(new FrameActionBase(1, new StockInfo("招商银行", "600036")));
		MiddlewareProxy.executorAction(open);
		shadowOf(Looper.getMainLooper()).idle();
		final PrewraningAddCondition page = (PrewraningAddCondition) Hexin.uiController.getCurrentPage().getView();
		waitFor("the quote", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PrewraningAddCondition.getQuoteInfo(page).getHigh() > 0;
			}
		}, 100);
		String price = new DecimalFormat("0.00").format(PrewraningAddCondition.getQuoteInfo(page).getHigh() * 1.1);
		PrewarningCondition condition = (PrewarningCondition) page.findViewById(R.id.content);
		final EditText riseTo = (EditText) ((LinearLayout) condition.getChildAt(1)).getChildAt(0);
		riseTo.setText(price);
		page.findViewById(R.id.submit_button).performClick();
		waitFor("the kept alert", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return riseTo.getText().length() == 0;
			}
		}, 100);

		page.findViewById(R.id.more_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final CheckPreWarningListView list = (CheckPreWarningListView) Hexin.uiController.getCurrentPage().getView();
		waitFor("the alert list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CheckPreWarningListView.getAdapter(list).getCount() == 1;
			}
		}, 100);
		AlarmItem alarm = (AlarmItem) CheckPreWarningListView.getAdapter(list).getItem(0);
		assertEquals("600036", alarm.stockCode);
		assertEquals("a", alarm.templates);
		assertEquals(price, alarm.value);
		assertEquals("股价涨到" + price + "元", alarm.describe);
	}
}
