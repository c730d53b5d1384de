package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmItem;
import unnamed.FrameActionBase;
import unnamed.StockInfo;

/**
 * Price alerts: a signed-in user opens the alert page of a stock (frame 2104) from the stock's page
 * and sets the prices it is to rise and fall to; the alert service of the server stand-in keeps
 * them under the account the sign-in named, "my alerts" (frame 2105) lists them, and a changed
 * value is kept. A user not signed in is asked to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	/** Opens the alert page from the stock page's alert button. */
	private static PrewraningAddCondition openAlertPage() throws Exception {
		TradePages.open(2205, new FrameActionBase(1, new StockInfo("招商银行", "600036", "17")));
		TradePages.currentPage().findViewById(R.id.add_alert).performClick();
		TradePages.settle(300);
		TradePages.settle(300);
		return (PrewraningAddCondition) TradePages.currentPage();
	}

	private static EditText input(PrewraningAddCondition page, int type) {
		PrewarningCondition condition = (PrewarningCondition) page.findViewById(R.id.content);
		return (EditText) ((LinearLayout) condition.getChildAt(1 + type)).getChildAt(0);
	}

	@Test
	public void addedAlertsAreListedAndAChangedValueIsKept() throws Exception {
		TradePages.signIn(hexin, "13800138000");
		final PrewraningAddCondition page = openAlertPage();
		waitFor("the quote", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PrewraningAddCondition.getQuoteInfo(page).getHigh() > 0;
			}
		}, 100);
		double high = PrewraningAddCondition.getQuoteInfo(page).getHigh();
		DecimalFormat format = new DecimalFormat("0.00");
		String riseTo = format.format(high * 1.1);
		input(page, 0).setText(riseTo);
		input(page, 1).setText(format.format(high * 0.9));
		page.findViewById(R.id.submit_button).performClick();
		waitFor("the kept alerts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return input(page, 0).getText().length() == 0;
			}
		}, 100);

		page.findViewById(R.id.more_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final CheckPreWarningListView list = (CheckPreWarningListView) Hexin.uiController.getCurrentPage().getView();
		waitFor("the alert list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CheckPreWarningListView.getAdapter(list).getCount() == 2;
			}
		}, 100);
		AlarmItem rise = (AlarmItem) CheckPreWarningListView.getAdapter(list).getItem(1);
		assertEquals("600036", rise.stockCode);
		assertEquals("a", rise.templates);
		assertEquals("股价涨到" + riseTo + "元", rise.describe);
		final AlarmItem fall = (AlarmItem) CheckPreWarningListView.getAdapter(list).getItem(0);
		assertEquals("b", fall.templates);

		// 刷新 shows a line of its text in the title bar, and a finger on a row opens its edit panel
		Button refresh = (Button) hexin.getTitleBar().findViewById(R.id.update);
		Rect shown = new Rect();
		assertTrue(refresh.getGlobalVisibleRect(shown) && shown.height() >= refresh.getLineHeight());
		// the change is checked against the stock's quote (page 1260) before it is sent
		final String fallTo = format.format(high * 0.8);
		ListView rows = CheckPreWarningListView.getPullListView(list).getRefreshableView();
		View row = rows.getChildAt(1);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2, row.getTop() + 10, 0));
		}
		TradePages.settle(300);
		((EditText) row.findViewById(R.id.price)).setText(fallTo);
		row.findViewById(R.id.confirm).performClick();
		waitFor("the changed alert", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlarmItem first = (AlarmItem) CheckPreWarningListView.getAdapter(list).getItem(0);
				return fallTo.equals(first.value);
			}
		}, 100);
	}

	/** On a device whose language writes decimals with a comma, a changed value is kept too. */
	@Test
	public void changedValueIsKeptUnderADecimalCommaLocale() throws Exception {
		TradePages.signIn(hexin, "13800138000");
		final PrewraningAddCondition page = openAlertPage();
		waitFor("the quote", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PrewraningAddCondition.getQuoteInfo(page).getHigh() > 0;
			}
		}, 100);
		double high = PrewraningAddCondition.getQuoteInfo(page).getHigh();
		input(page, 0).setText(String.format(Locale.US, "%.2f", high * 1.1));
		page.findViewById(R.id.submit_button).performClick();
		waitFor("the kept alert", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return input(page, 0).getText().length() == 0;
			}
		}, 100);

		// the list page is made in that language, and the new value confirmed
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		final CheckPreWarningListView list;
		final String riseTo = String.format(Locale.US, "%.2f", high * 1.2);
		try {
			page.findViewById(R.id.more_text).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			list = (CheckPreWarningListView) Hexin.uiController.getCurrentPage().getView();
			waitFor("the alert list", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return CheckPreWarningListView.getAdapter(list).getCount() == 1;
				}
			}, 100);
			ListView rows = CheckPreWarningListView.getPullListView(list).getRefreshableView();
			View row = rows.getChildAt(1);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2, row.getTop() + 10, 0));
			}
			TradePages.settle(300);
			((EditText) row.findViewById(R.id.price)).setText(riseTo);
			row.findViewById(R.id.confirm).performClick();
		} finally {
			Locale.setDefault(locale);
		}
		waitFor("the changed alert", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the stand-in shares the JVM's language, so a list it sent meanwhile may hold a comma
				String value = ((AlarmItem) CheckPreWarningListView.getAdapter(list).getItem(0)).value;
				return Double.parseDouble(riseTo) == Double.parseDouble(value.replace(',', '.'));
			}
		}, 100);
	}

	@Test
	public void userNotSignedInIsAskedToSignInFirst() throws Exception {
		openAlertPage();
		waitFor("the question", TradePages.dialogShows("设置预警需要先登录"));
		TradePages.clickDialog("设置预警需要先登录", R.id.dialog_ok_button);
		TradePages.settle(300);
		assertEquals(LoginAndRegisterActivity.class.getName(),
				shadowOf(hexin).getNextStartedActivity().getComponent().getClassName());
	}
}
