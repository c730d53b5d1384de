package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;

/**
 * The holdings PK (frame 2261), opened as the capital page opens it with the user's figures: the
 * PK service of the stand-in compares each figure, and "compare only the chosen figures" leaves out
 * those switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class ChicangPkTest {

	@Before
	public void setUp() throws Exception {
		// The PK address names the HTTP stand-in's default port.
		TradePages.start();
	}

	@After
	public void tearDown() {
		TradePages.stop();
	}

	private static Callable<Boolean> linesAre(final LinearLayout lines, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lines.getChildCount() == count;
			}
		};
	}

	/** Opens the PK as the capital page does, with the user's figures. */
	private static View openPk() throws Exception {
		HashMap<String, String> figures = new HashMap<String, String>();
		figures.put("pkzyk", "3000.00");
		figures.put("pkjrykb", "-1.50");
		figures.put("pkStockName", "招商银行");
		figures.put("pkstockYkb", "8.2");
		ActionRequest2 request = new ActionRequest2(1, 2261);
		request.setParam(new FrameActionBase(0, figures));
		MiddlewareProxy.executorAction(request);
		settle(300);
		return TradePages.currentPage();
	}

	@Test
	public void figuresAreComparedAndOnlyTheChosenOnes() throws Exception {
		View page = openPk();
		final LinearLayout lines = (LinearLayout) page.findViewById(R.id.pk_lines);
		waitFor("the comparison", linesAre(lines, 3));
		TextView title = (TextView) page.findViewById(R.id.pk_title);
		// 3000 beats 65%, -1.5% beats 27%, 8.2% beats 84%: 58% on average.
		assertEquals("你的持仓战胜了58%的全部股友", title.getText().toString());
		assertEquals("今日盈亏比 -1.50%，战胜27%的全部股友", ((TextView) lines.getChildAt(1)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.pk_stock)).getText().toString().startsWith("招商银行"));

		// Again, with today's ratio and the stock switched off: only the total profit is compared.
		page.findViewById(R.id.pk_again).performClick();
		Dialog dialog = TradePages.dialogWithView(R.id.pk_confirm);
		dialog.findViewById(R.id.pk_check2).performClick();
		dialog.findViewById(R.id.pk_check3).performClick();
		dialog.findViewById(R.id.pk_confirm).performClick();
		waitFor("the second comparison", linesAre(lines, 1));
		assertEquals("你的持仓战胜了65%的股友", title.getText().toString());
		assertEquals("", ((TextView) page.findViewById(R.id.pk_stock)).getText().toString());
	}

	@Test
	public void aComparisonThatFailsKeepsTheLastOneAndSaysSo() throws Exception {
		View page = openPk();
		final LinearLayout lines = (LinearLayout) page.findViewById(R.id.pk_lines);
		waitFor("the comparison", linesAre(lines, 3));
		TextView title = (TextView) page.findViewById(R.id.pk_title);
		assertEquals("你的持仓战胜了58%的全部股友", title.getText().toString());

		// The PK service can't be reached: the comparison asked for again fails.
		QuoteTradeServer.stop();
		page.findViewById(R.id.pk_again).performClick();
		TradePages.dialogWithView(R.id.pk_confirm).findViewById(R.id.pk_confirm).performClick();
		final View loading = page.findViewById(R.id.pk_loading);
		waitFor("the end of the request", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return loading.getVisibility() == View.GONE;
			}
		});
		assertEquals("你的持仓战胜了58%的全部股友", title.getText().toString());
		assertEquals(3, lines.getChildCount());
		assertTrue(((TextView) page.findViewById(R.id.pk_stock)).getText().toString().startsWith("招商银行"));
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}
}
