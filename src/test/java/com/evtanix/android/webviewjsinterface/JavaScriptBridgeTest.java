package com.evtanix.android.webviewjsinterface;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.component.Browser;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuoteTradeServer;

/**
 * A page calls the app through the bridge object of its Browser: the named action (HttpGetFunc)
 * runs, fetches the address the page gave from the server stand-in, and its answer reaches the
 * page's callback; InitShare on the cloud-parameter page shows the title bar's mark and share
 * button that it asks for; StartPluginJSBridge finds the plug-in of its scheme in the stand-in's
 * plug-in list and goes on to load it.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

	@Before
	public void setUp() throws Exception {
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void pageCallReachesTheActionAndItsAnswerTheCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Browser browser = new Browser(activity);
		browser.onFinishInflate();
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		assertNotNull(bridge);

		String address = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/news/article?id=2";
		// the page that calls is one of the stand-in's
		browser.loadUrl(address);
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

	@Test
	public void pageCallSendsItsParameters() throws Exception {
		final Browser browser = new Browser(Robolectric.buildActivity(Activity.class).setup().get());
		browser.onFinishInflate();
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		// the news id goes as a parameter of the call, not in the address
		String address = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/news/article";
		browser.loadUrl(address + "?id=2");
		bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "HttpGetFunc", "cb8",
				new JSONObject().put("host", address).put("params", new JSONObject().put("id", "2")).toString());
		waitFor("the callback", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String url = shadowOf(browser).getLastLoadedUrl();
				return url != null && url.contains("cb8");
			}
		});
		String script = shadowOf(browser).getLastLoadedUrl();
		JSONObject answer = new JSONObject(script.substring(script.indexOf("{"), script.length() - 1));
		assertEquals("200", answer.getString("code"));
		assertTrue(URLDecoder.decode(answer.getString("content"), "utf-8").startsWith("<html>"));
	}

	@Test
	public void pluginCallFindsThePluginOfItsScheme() throws Exception {
		// the plug-in list (/plugin/config) as the application fetches it at its start, the stand-in up
		BullBundleManager.getInstance().init(RuntimeEnvironment.getApplication());
		waitFor("the plug-in list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BullBundleManager.getInstance().isSchemeHasReceiver("weituocalculateutil");
			}
		});
		Browser browser = new Browser(Robolectric.buildActivity(Activity.class).setup().get());
		browser.onFinishInflate();
		browser.loadUrl("http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/news/article?id=2");
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge,
				"StartPluginJSBridge", "cb3", new JSONObject().put("scheme", "weituocalculateutil")
						.put("pname", "com.evtanix.weituocalculateutil")
						.put("cname", "com.evtanix.weiTuocalculateutil.WeiTuoCalculateUtil").toString());
		TradePages.settle(300);
		// no failure answer: the call went on to the plug-in loader
		String url = shadowOf(browser).getLastLoadedUrl();
		assertFalse(url, url != null && url.contains("cb3"));
	}

	@Test
	public void initShareShowsTheBarOfTheCloudParameterPage() throws Exception {
		// the MACD stock picking page's button opens the indicator's cloud parameters in the browser
		TradePages.open(2315).findViewById(R.id.xuangu_view).performClick();
		TradePages.settle(300);
		assertEquals(2400, Hexin.uiController.getCurrentPage().getPageId());
		View page = TradePages.currentPage();
		Browser browser = (Browser) page.findViewById(R.id.browser);
		assertTrue(shadowOf(browser).getLastLoadedUrl().contains("/xuangu/cloudparam?tech=macd"));

		// the page asks for its favourite mark and share button (showFlag 3: both)
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, "InitShare", "cb1",
				new JSONObject().put("url", shadowOf(browser).getLastLoadedUrl()).put("title", "MACD云参数")
						.put("showFlag", 3).put("actionKey", "macd").toString());
		TradePages.settle(100);
		assertEquals(View.VISIBLE, page.findViewById(R.id.title_bar).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.title_text).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.action_button).getVisibility());
	}
}
