/*
 * Each test drives the login activity through Robolectric on a fresh app, since setUp starts it
 * with TradePages.start and tearDown stops it. openLoginScreen reaches the screen the way the app
 * does: the middleware asks the main activity to start it, and the test builds the activity from
 * that recorded intent. typeSignIn builds on it to fill and send the form. Outcomes are read from
 * MiddlewareProxy's user and account info through waitFor conditions. The register test posts the
 * form itself and hands the answer to the web view's JavaScript bridge.
 */
package com.evtanix.plat.android;

import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;

/**
 * The user of the app signs in on the login screen against the server stand-in, which checks the
 * name and password it keeps (users.csv: 13800138000 / abc123); registers on the register page and
 * is signed in with the new account; gives the mobile and e-mail it lacks; and, signed in, logs in
 * to the simulated-trading account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterTest {

	/**
	 * Main activity returned by TradePages.start; the helpers read intents it started and click
	 * its tabs.
	 */
	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Opens the login screen as the app does (ActionLoginRequest). */
	private LoginAndRegisterActivity openLoginScreen() throws Exception {
		// Robolectric records started activities instead of launching them, so the intent is read
		// back from the main activity's shadow below.
		MiddlewareProxy.gotoLoginActivity();
		// Lets the pending start run before the recorded intent is read.
		settle(200);
		Intent intent = shadowOf(hexin).getNextStartedActivity();
		assertEquals(LoginAndRegisterActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume so its views exist before
		// the form is filled.
		LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup()
				.get();
		settle(200);
		return activity;
	}

	private LoginAndRegisterActivity typeSignIn(String name, String password) throws Exception {
		LoginAndRegisterActivity activity = openLoginScreen();
		((EditText) activity.findViewById(R.id.login_account)).setText(name);
		((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
		// The helper returns right after the click, so each caller waits for its own outcome.
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	/**
	 * Calling equals on the argument means a user with no name yet gives false instead of failing,
	 * so waitFor keeps waiting.
	 */
	private static Callable<Boolean> userIs(final String name) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.equals(MiddlewareProxy.getUserInfo().getUserName());
			}
		};
	}

	@Test
	public void signInWithTheStandInsUser() throws Exception {
		LoginAndRegisterActivity activity = typeSignIn("13800138000", "abc123");
		waitFor("the sign-in", userIs("13800138000"));
		assertEquals("138001", MiddlewareProxy.getUserInfo().getUserId());
		assertTrue(MiddlewareProxy.getUserInfo().getSid().startsWith("sid138001-"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// One character off the right password: the refusal dialog shows, the user stays temporary
		// and the screen stays open.
		LoginAndRegisterActivity activity = typeSignIn("13800138000", "abc124");
		waitFor("the refusal", dialogShows("用户名或密码错误"));
		assertTrue(MiddlewareProxy.getUserInfo().isTemp());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void registerThenSignIn() throws Exception {
		LoginAndRegisterActivity activity = openLoginScreen();
		activity.findViewById(R.id.login_register).performClick();
		settle(200);
		Browser browser = (Browser) activity.findViewById(R.id.browser);
		String page = shadowOf(browser).getLastLoadedUrl();
		// The register button loads the register page into the screen's Browser; the URL must
		// carry platform=gphone.
		assertTrue(page, page.contains("/user/register.php?platform=gphone"));

		// The page's form, sent to the stand-in; its answer hands the account to the app.
		String form = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/user/register.php";
		// Sent with the post helper below, not through the web view.
		String answer = post(form, "tel=13900139000&passwd=secret1");
		// Captures the JSON object passed to callNativeHandler; the non-greedy .*? stops at the
		// first "})", so "callNativeHandler('NotifyLoginAccount',{"u":1})" gives group 1 =
		// {"u":1}.
		Matcher m = Pattern.compile("callNativeHandler\\('NotifyLoginAccount',(\\{.*?\\})\\)").matcher(answer);
		assertTrue(answer, m.find());
		// The object the web view exposes to page script under WebviewJavaScriptBridge.JS_OBJECT.
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		// What the page's script calls on the bridge object of the web view.
		Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
		// Lifts Java access checks, so the reflective call goes through even where the bridge's
		// class is not public.
		call.setAccessible(true);
		// Handler name, callback id and the captured account, in the order the page's script
		// passes them.
		call.invoke(bridge, "NotifyLoginAccount", "cb1", m.group(1));
		waitFor("the sign-in of the new user", userIs("13900139000"));

		// Registered once only.
		assertTrue(post(form, "tel=13900139000&passwd=other12").contains("已注册"));
	}

	@Test
	public void userWithoutMobileCompletesTheDetails() throws Exception {
		// This user signs in but lacks a mobile, so the details page comes up; its mobile field
		// appearing is the signal.
		final LoginAndRegisterActivity activity = typeSignIn("laogumin", "abc123");
		waitFor("the details page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.userinfo_mobile) != null;
			}
		});
		((EditText) activity.findViewById(R.id.userinfo_mobile)).setText("13700137000");
		((EditText) activity.findViewById(R.id.userinfo_email)).setText("lao@example.com");
		activity.findViewById(R.id.userinfo_submit).performClick();
		waitFor("the answer", dialogShows("资料已保存"));
		assertEquals("13700137000", MiddlewareProxy.getUserInfo().getMobile());
		// Once saved, the mobile is in the user info and its input row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.userinfo_mobile_row).getVisibility());
	}

	@Test
	public void simulatedTradingLogin() throws Exception {
		typeSignIn("13800138000", "abc123");
		waitFor("the sign-in", userIs("13800138000"));
		final View page = openSimulatedTrading();
		final TextView balance = (TextView) page.findViewById(R.id.moni_balance);
		// The simulated account's balance shown on the page must reach 200000.00.
		waitFor("the simulated account", TradePages.textIs(balance, "200000.00"));
		assertEquals("已登录模拟账户", ((TextView) page.findViewById(R.id.moni_status)).getText().toString());
		// The greedy ".*：" strips everything up to the last full-width colon, so a label such as
		// "账户：1/1" leaves "1/1".
		assertEquals("1/1", ((TextView) page.findViewById(R.id.moni_summary)).getText().toString().replaceAll(".*：", ""));
		assertEquals("M138001", MiddlewareProxy.getCurrentAccountInfo().getAccountNo());
	}

	@Test
	public void simulatedAccountOnlyForItsSignedInUser() throws Exception {
		// Signed in on the device only: the server gave no session, so it refuses the account.
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("username", "13800138000");
		user.put("userid", "138001");
		user.put("sid", "sid138001-forged");
		user.put("mobile", "13800138000");
		MiddlewareProxy.getUserInfo().updateUser(user, false);
		View page = openSimulatedTrading();
		TextView status = (TextView) page.findViewById(R.id.moni_status);
		waitFor("the refusal", TradePages.textIs(status, "模拟账户只能由它的用户登录，请重新登录。"));
		// The refusal leaves no current account selected.
		assertNull(MiddlewareProxy.getCurrentAccount());
	}

	/** The trade tab, then 模拟 in its title. */
	private View openSimulatedTrading() throws Exception {
		hexin.getTabWidget().getChildAt(3).performClick();
		// Waits for the tab switch so moni_tv is present in the main activity's views before it is
		// clicked.
		settle(300);
		hexin.findViewById(R.id.moni_tv).performClick();
		settle(300);
		return TradePages.currentPage();
	}

	/**
	 * Sends a URL-encoded form as UTF-8 and returns the whole body decoded as UTF-8.
	 * HttpURLConnection.getInputStream throws on an error status, so a refused request fails the
	 * test instead of returning a body.
	 */
	private static String post(String address, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return new String(body.toByteArray(), "UTF-8");
	}
}
