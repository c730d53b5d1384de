package com.evtanix.android.weituo;

import static com.evtanix.android.weituo.TradePages.ACCOUNT;
import static com.evtanix.android.weituo.TradePages.PASSWORD;
import static com.evtanix.android.weituo.TradePages.currentPage;
import static com.evtanix.android.weituo.TradePages.dialogShows;
import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.Browser;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.android.weituo.component.JumpAppView;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.ThirdQsAppTransitionActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import unnamed.AccountInfo2;
import unnamed.BindingAccountManager;
import unnamed.InputMethodDialog;
import unnamed.LoginZhfxManager;
import unnamed.WeituoYybManager;

/**
 * Trade login and account binding through the app's pages against the server stand-in: from the
 * trade tab the broker is added on the broker list (AddSales), the account logs in on the trade
 * login page (WeituoLogin), a second account logs in through the first page's 更多 and the first
 * one is bound to the user (AccountBindListPage, WeiTuoBindingPage), the capital block switches
 * back to the first, and an unbinding ends the binding of two; a broker traded in its own app
 * hands the trade over to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** The signed-in user taps the trade tab, then 添加券商, then the broker in the list. */
	private void addBroker(int row) throws Exception {
		TradePages.signIn();
		hexin.getTabWidget().getChildAt(3).performClick();
		settle(300);
		TradeJobsTest.tap(R.id.open_account_layout);
		final ListView list = (ListView) currentPage().findViewById(R.id.sale_list);
		waitFor("the broker list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		waitFor("the broker added", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getCurrentPageId() == 2602 && ShadowToast.showedToast("添加券商成功");
			}
		});
	}

	/** Types the account and password on the trade login page shown and taps login. */
	private static void typeLogin(String account, String password) {
		View page = currentPage();
		((EditText) page.findViewById(R.id.user_name_edit)).setText(account);
		((EditText) page.findViewById(R.id.pwd_edit)).setText(password);
		page.findViewById(R.id.login_btn).performClick();
	}

	/** The bind button of the first account shown that can be bound, or null. */
	private static View bindButton() {
		ArrayList<View> views = new ArrayList<View>();
		currentPage().findViewsWithText(views, "绑定", View.FIND_VIEWS_WITH_TEXT);
		for (View view : views) {
			if (view.getId() == R.id.btn_to_bind) {
				return view;
			}
		}
		return null;
	}

	private static Callable<Boolean> firstPageOf(final String account) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return currentPage() instanceof WeituoFirstPage && MiddlewareProxy.getCurrentAccountInfo() != null
						&& account.equals(MiddlewareProxy.getCurrentAccountInfo().getAccountNo());
			}
		};
	}

	@Test
	public void brokerAddedThenTradeLogin() throws Exception {
		addBroker(0);
		assertEquals("模拟证券", WeituoYybManager.getInstance().getLastYyb().loginId);
		typeLogin(ACCOUNT, PASSWORD);
		waitFor("the trade first page", firstPageOf(ACCOUNT));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		addBroker(0);
		typeLogin(ACCOUNT, "000000");
		waitFor("the refusal", dialogShows("资金账号或交易密码错误"));
		assertNull(MiddlewareProxy.getCurrentAccount());
	}

	/**
	 * The signed-in user's simulated-trading panel (frame 2697) logs in to the user's simulated
	 * account; its 模拟交易 opens the trade pages, where an order goes to that account.
	 */
	@Test
	public void simulatedAccountOrdersFromItsPanel() throws Exception {
		TradePages.signIn(hexin, "13800138000");
		final View panel = TradePages.open(2697);
		waitFor("the simulated account and the panel's entries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "M138001".equals(MiddlewareProxy.getCurrentAccount()) && TradePages.findText(panel, "模拟交易") != null;
			}
		});
		View entry = TradePages.findText(panel, "模拟交易");
		while (!entry.hasOnClickListeners()) {
			entry = (View) entry.getParent();
		}
		entry.performClick();
		settle(300);
		TradePages.order((Transaction) currentPage(), "工商银行", "601398", 0.2, "500");
	}

	/**
	 * A second account logs in through 更多; the first page then offers to bind the accounts, and
	 * the first one is bound with its trade password.
	 */
	@Test
	public void accountIsBoundToTheUser() throws Exception {
		TradePages.login();
		waitFor("the trade first page", firstPageOf(ACCOUNT));
		TradeJobsTest.tap(R.id.title_more_view);
		assertEquals(2639, MiddlewareProxy.getCurrentPageId());
		typeLogin("10001002", "888888");
		waitFor("the offer to bind", dialogShows("多账户"));
		TradePages.clickDialog("多账户", R.id.dialog_ok_button);
		waitFor("the accounts to bind", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bindButton() != null;
			}
		});
		bindButton().performClick();
		settle(300);
		assertEquals(2940, MiddlewareProxy.getCurrentPageId());
		((EditText) currentPage().findViewById(R.id.account)).setText(PASSWORD);
		currentPage().findViewById(R.id.login_button).performClick();
		waitFor("the binding", bindings(1));
	}

	private static Callable<Boolean> bindings(final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ArrayList list = BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId());
				return list != null && list.size() == count;
			}
		};
	}

	/**
	 * Both accounts bound, one of them unbound on the bound accounts' page (2934): a binding of one
	 * account is none, so both are unbound, also in what is kept for the next start.
	 */
	@Test
	public void unbindingOneOfTwoAccountsEndsTheBinding() throws Exception {
		accountIsBoundToTheUser();
		bindButton().performClick();
		settle(300);
		((EditText) currentPage().findViewById(R.id.account)).setText("888888");
		currentPage().findViewById(R.id.login_button).performClick();
		waitFor("the second binding", bindings(2));
		currentPage().findViewById(R.id.btn_sublike).performClick();
		settle(300);
		View page = TradePages.open(2934);
		page.findViewById(R.id.bind_account_bt).performClick();
		TradePages.clickDialog("确定解除该账户的绑定？", R.id.dialog_ok_button);
		settle(300);
		assertNull(BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId()));
		BindingAccountManager.getInstance().loadBindingInfo(MiddlewareProxy.getUserId());
		assertNull(BindingAccountManager.getInstance().getBindingList(MiddlewareProxy.getUserId()));
	}

	/** Switched to the first account from the capital block's list, the page shows its capital. */
	@Test
	public void switchedAccountShowsItsCapital() throws Exception {
		TradePages.login();
		waitFor("the trade first page", firstPageOf(ACCOUNT));
		TradeJobsTest.tap(R.id.title_more_view);
		typeLogin("10001002", "888888");
		waitFor("the offer to bind", dialogShows("多账户"));
		TradePages.findText(TradePages.dialogWith("多账户").getWindow().getDecorView(), "下次再说").performClick();
		TradeJobsTest.tap(R.id.capital_info_layout);
		View row = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (row == null && dialog.isShowing()) {
				row = TradePages.findText(dialog.getWindow().getDecorView(), "主站:**1001");
			}
		}
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView accounts = (ListView) row.getParent();
		accounts.performItemClick(row, accounts.getPositionForView(row), 0);
		waitFor("the first account", firstPageOf(ACCOUNT));
		final TextView assets = (TextView) currentPage().findViewById(R.id.total_assets_value);
		waitFor("its capital", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !"--".equals(assets.getText().toString());
			}
		});
	}

	/**
	 * The profit analysis web page asks for an account's analysis login (ClientAction
	 * loginZHFXAccount): the account not bound, its ZHFX login (2933) opens, and logged in there it
	 * closes on the analysis page.
	 */
	@Test
	public void analysisPageLogsTheAccountIn() throws Exception {
		TradePages.login();
		waitFor("the trade first page", firstPageOf(ACCOUNT));
		TradeJobsTest.tap(R.id.profit_analysis_layout);
		final Browser browser = (Browser) currentPage().findViewById(R.id.browser);
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		AccountInfo2 account = MiddlewareProxy.getCurrentAccountInfo();
		Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
		call.setAccessible(true);
		call.invoke(bridge, "ClientAction", "cb1",
				new JSONObject().put("action", "loginZHFXAccount").put("qsid", WeituoYybManager.getInstance().getLastYyb().qsId)
						.put("zjzh", ACCOUNT).put("accountnaturetype", account.getAccountNature())
						.put("accounttype", account.getAccountTypeCode()).toString());
		settle(300);
		assertEquals(2933, MiddlewareProxy.getCurrentPageId());
		((EditText) currentPage().findViewById(R.id.account)).setText(PASSWORD);
		currentPage().findViewById(R.id.login_button).performClick();
		waitFor("the analysis login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return LoginZhfxManager.getInstance().getLoginAccount() != null && MiddlewareProxy.getCurrentPageId() == 2804;
			}
		});
	}

	/** 合作证券 is traded in its own app: the login page's entry hands over to it. */
	@Test
	public void brokerAppTakesTheTradeOver() throws Exception {
		addBroker(2);
		final JumpAppView entries = (JumpAppView) currentPage().findViewById(R.id.weituologin_jumpappview);
		waitFor("the entry of the broker's app", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return entries.getChildCount() > 0;
			}
		});
		PackageInfo app = new PackageInfo();
		app.packageName = "cn.hezuo.trade";
		app.versionName = "1.0";
		shadowOf(hexin.getPackageManager()).installPackage(app);
		entries.getChildAt(0).performClick();
		settle(300);
		Intent started = shadowOf(hexin).getNextStartedActivity();
		assertEquals(ThirdQsAppTransitionActivity.class.getName(), started.getComponent().getClassName());
		// the only dialog is the keyboard that the login page pops up for the user name
		assertTrue(ShadowDialog.getLatestDialog() instanceof InputMethodDialog);

		// without the app, the dialog's 确定 tells the user in a long toast to download it
		shadowOf(hexin.getPackageManager()).removePackage("cn.hezuo.trade");
		entries.getChildAt(0).performClick();
		settle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
		assertEquals("请下载安装合作证券", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
