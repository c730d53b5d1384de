package com.evtanix.android.weituo;

import static com.evtanix.android.weituo.TradePages.ACCOUNT;
import static com.evtanix.android.weituo.TradePages.PASSWORD;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.open;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActionItem;
import unnamed.BindingAccountManager;
import unnamed.WeituoYybManager;

/**
 * Trade login and account binding through the app's pages against the server stand-in: the broker
 * is picked on the broker list (AddSales), then the account logs in on the trade login page
 * (WeituoLogin) and is then bound to the user on the binding page of the broker
 * (WeiTuoBindingPage).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void brokerChosenThenTradeLogin() throws Exception {
		TradePages.login();
		assertEquals("模拟证券", WeituoYybManager.getInstance().getLastYyb().loginId);
		assertEquals(ACCOUNT, MiddlewareProxy.getCurrentAccountInfo().getAccountNo());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		TradePages.signIn();
		TradePages.chooseBroker();
		TradePages.typeLogin("000000");
		waitFor("the refusal", dialogShows("资金账号或交易密码错误"));
		assertNull(MiddlewareProxy.getCurrentAccount());
	}

	@Test
	public void accountIsBoundToTheUser() throws Exception {
		TradePages.login();
		View page = open(2639, new ActionItem(0, WeituoYybManager.getInstance().getLastYyb()));
		// The account is known there; its first input is the trade password.
		((EditText) page.findViewById(R.id.account)).setText(PASSWORD);
		page.findViewById(R.id.login_button).performClick();
		waitFor("the binding", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
				return list != null && !list.isEmpty();
			}
		});
	}
}
