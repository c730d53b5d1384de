package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app sets up at its start against the server stand-in: a device that has not signed in
 * gets a temporary user.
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
}
