package com.evtanix.android.weituo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import server.QuoteTradeServer;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.StockInfo;
import unnamed.TradeAccountManager;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;

/**
 * What the tests of the app's pages do: start it against the server stand-in (its HTTP part on
 * the port the URL strings name), open pages by frame id, wait, read and answer dialogs, sign the
 * user in, pick the stand-in's broker, log in to its trade account 10001001 (password 123456) and
 * order on the buy and sell pages.
 */
public final class TradePages {

	public static final String ACCOUNT = "10001001";
	public static final String PASSWORD = "123456";

	private TradePages() {
	}

	public static Hexin start() throws Exception {
		System.setProperty("hxserver.port",
				String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		return startApp();
	}

	/** The services the app has started, by class name. */
	private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<String, ServiceController<? extends Service>>();

	/**
	 * The host's start of the app, as Android does it: the communication service is created and
	 * each bind of it that the app makes is answered with its binder, then the main activity.
	 */
	public static Hexin startApp() throws InterruptedException {
		SERVICES.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, CommunicationService.class);
		ServiceController<CommunicationService> service = Robolectric.buildService(CommunicationService.class, intent).create();
		SERVICES.put(CommunicationService.class.getName(), service);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
				service.get().onBind(intent));
		Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
		settle(300);
		return hexin;
	}

	/**
	 * Logs the HK/US account out, stops the stand-in and drops the trade managers, which would
	 * otherwise carry the brokers and logins of one test into the next.
	 */
	public static void stop() {
		TradeAccountManager.getInstance().reset();
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
		WeituoLoginManager.getInstance().reset();
		WeituoLoginManager.releaseInstance();
		WeituoYybManager.destroy();
	}

	/**
	 * Runs the main looper for the time, its clock moving with the time that passes and at least by
	 * the time however slow the machine, so that answers from the server and what the app posts with
	 * a delay reach the pages.
	 */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis() - 20;
		do {
			long now = System.currentTimeMillis();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			Thread.sleep(20);
			// the services the app started are created once and handed each start, as Android would
			for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				String name = intent.getComponent().getClassName();
				try {
					if (!SERVICES.containsKey(name)) {
						SERVICES.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create());
					}
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				SERVICES.get(name).withIntent(intent).startCommand(0, 1);
			}
		} while (System.currentTimeMillis() < end);
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		waitFor(what, condition, 0);
	}

	/**
	 * Waits for the condition, the main looper's clock moved on by step ms between the checks (for
	 * work that a page posts with a delay). The limit leaves a slow or busy machine room: it only
	 * ends a wait for what never comes.
	 */
	public static void waitFor(String what, Callable<Boolean> condition, long step) throws Exception {
		long end = System.currentTimeMillis() + 180000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; dialogs shown: " + dialogText());
			}
			settle(30);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** Goes to the frame and returns the page shown there. */
	public static View open(int frameId) throws InterruptedException {
		return open(frameId, null);
	}

	/** Goes to the frame with the parameter for its page (null for none). */
	public static View open(int frameId, ActionItem param) throws InterruptedException {
		ActionRequest2 request = new ActionRequest2(1, frameId);
		if (param != null) {
			request.setParam(param);
		}
		MiddlewareProxy.executorAction(request);
		settle(300);
		return currentPage();
	}

	public static View currentPage() {
		return Hexin.uiController.getCurrentPage().getView();
	}

	/** The texts of the dialogs on the screen, joined. */
	public static String dialogText() {
		StringBuilder text = new StringBuilder();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), text);
			}
		}
		return text.toString();
	}

	/**
	 * The dialog on the screen that shows the text (the last shown of them), or null: whatever
	 * dialog came after it, such as a pushed message.
	 */
	public static Dialog dialogWith(String text) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			StringBuilder shown = new StringBuilder();
			if (dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), shown);
			}
			if (shown.toString().contains(text)) {
				found = dialog;
			}
		}
		return found;
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/** The view under the view whose text is the text, or null. */
	public static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Asserts that a user sees the view: shown with a size, inside the screen's width and above
	 * its bottom.
	 */
	public static void assertOnScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		View root = view.getRootView();
		assertTrue("on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0
				&& at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
	}

	public static Callable<Boolean> dialogShows(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialogWith(text) != null;
			}
		};
	}

	public static Callable<Boolean> textShows(final View view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(view, text) != null;
			}
		};
	}

	/** The dialog on the screen that holds the view (the last shown of them), or null. */
	public static Dialog dialogWithView(int id) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				found = dialog;
			}
		}
		return found;
	}

	/** Waits for the dialog that shows the text and taps its button. */
	public static void clickDialog(String text, int buttonId) throws Exception {
		waitFor("the dialog with " + text, dialogShows(text));
		dialogWith(text).findViewById(buttonId).performClick();
	}

	public static Callable<Boolean> textIs(final TextView view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		};
	}

	/**
	 * Signs the user in on the app's login screen (users.csv of the stand-in, password abc123) and
	 * waits for the signed-in user.
	 */
	public static void signIn(Hexin hexin, final String name) throws Exception {
		MiddlewareProxy.gotoLoginActivity();
		settle(200);
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class,
				Shadows.shadowOf(hexin).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd)).setText("abc123");
		login.findViewById(R.id.login_button).performClick();
		waitFor("the sign-in", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.equals(MiddlewareProxy.getUserInfo().getUserName());
			}
		});
	}

	/**
	 * The app's user as after signing in with a mobile number (the trade pages need a signed-in
	 * user with a mobile).
	 */
	public static void signIn() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("username", "13800138000");
		user.put("userid", "138001");
		user.put("sid", "sid138001");
		user.put("mobile", "13800138000");
		MiddlewareProxy.getUserInfo().updateUser(user, false);
	}

	/**
	 * Picks the stand-in's broker on the broker list (frame 2012), as a user adds it.
	 */
	public static void chooseBroker() throws Exception {
		final ListView list = (ListView) open(2012).findViewById(R.id.sale_list);
		waitFor("the broker list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor("the broker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WeituoYybManager.getInstance().getLastYyb() != null;
			}
		});
	}

	/**
	 * Types the account and password on the trade login page (frame 2602) and taps login.
	 */
	public static void typeLogin(String password) throws Exception {
		View page = open(2602);
		((EditText) page.findViewById(R.id.user_name_edit)).setText(ACCOUNT);
		((EditText) page.findViewById(R.id.pwd_edit)).setText(password);
		page.findViewById(R.id.login_btn).performClick();
	}

	/**
	 * Orders on the buy or sell page shown: the stock picked, the price the server sends moved by
	 * the offset, the amount typed, then the server's question confirmed.
	 */
	public static void order(final Transaction page, String name, String code, double priceOffset, String amount)
			throws Exception {
		page.notifySelectStock(new StockInfo(name, code));
		waitFor("the price of " + code, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Transaction.getPriceInput(page).getText().length() > 0;
			}
		});
		double price = Double.parseDouble(Transaction.getPriceInput(page).getText().toString()) + priceOffset;
		Transaction.getPriceInput(page).setText(String.format(Locale.US, "%.2f", price));
		Transaction.getAmountInput(page).setText(amount);
		Transaction.getSearchButton(page).performClick();
		waitFor("the order question", dialogShows(code));
		clickDialog(code, R.id.dialog_ok_button);
		waitFor("the order answer", dialogShows("合同编号"));
	}

	/** Signs the user in, adds the broker and logs in to the trade account. */
	public static void login() throws Exception {
		signIn();
		chooseBroker();
		typeLogin(PASSWORD);
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentAccount() != null;
			}
		});
	}
}
