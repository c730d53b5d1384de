package com.evtanix.android.webviewjsinterface;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evtanix.android.component.Browser;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;

/**
 * A page calls the app through the bridge object of its Browser: the named action (HttpGetFunc)
 * runs, fetches the address the page gave from the server stand-in, and its answer reaches the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

	@Before
	public void setUp() throws Exception {
		QuoteTradeServer.start(0);
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
	}

	@Test
	public void pageCallReachesTheActionAndItsAnswerTheCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Browser browser = new Browser(activity);
		browser.onFinishInflate();
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		assertNotNull(bridge);

		String address = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/news/article?id=2";
		bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge,
				"HttpGetFunc", "cb7", new JSONObject().put("host", address).toString());
		waitFor("the callback", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String url = shadowOf(browser).getLastLoadedUrl();
				return url != null && url.startsWith("javascript:");
			}
		});

		String script = shadowOf(browser).getLastLoadedUrl();
		String prefix = "javascript:window.hexinBridgeCallback&&hexinBridgeCallback(\"cb7\",";
		assertTrue(script, script.startsWith(prefix));
		JSONObject answer = new JSONObject(script.substring(prefix.length(), script.length() - 1));
		assertEquals("200", answer.getString("code"));
		assertTrue(URLDecoder.decode(answer.getString("content"), "utf-8").startsWith("<html>"));
	}
}
