package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeiTuoStockListData;

/**
 * What the app sets up at its start against the server stand-in: a device that has not signed in
 * gets a temporary user, and the plug-in list is read from the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void newDeviceGetsATemporaryUserAndOpensTheHkUsLogin() throws Exception {
		TradePages.waitFor("the temporary user", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getUserId() != null;
			}
		});
		assertTrue(MiddlewareProxy.getUserId().startsWith("mt_"));
		assertTrue(MiddlewareProxy.isUserInfoTemp());
		assertTrue(TradePages.open(2628) instanceof HkUsTradeLogin);
	}

	@Test
	public void capitalLookupFindsNoCalculatorPlugin() throws Exception {
		assertNotNull(BullBundleManager.getInstance().getBullBundleEntities());
		assertNull(BullBundleManager.getInstance().peekServiceInstance(TradePages.currentPage().getContext(),
				"com.evtanix.weituocalculateutil", "com.evtanix.weiTuocalculateutil.WeiTuoCalculateUtil"));
		assertEquals(WeiTuoCalculateUtil.class, new WeiTuoStockListData().calculator.getClass());
	}
}
