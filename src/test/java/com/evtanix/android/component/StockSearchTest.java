/*
 * Types text into the stock search frame and checks what follows from the server's answer: the
 * matching rows of the list, the page a full code opens, the entries written to the search log,
 * and the contrast of the empty hint. setUp starts QuoteTradeServer and sets hxserver.port before
 * the Hexin activity is built; tearDown stops the server and clears the property. Each test polls
 * with waitFor, since results arrive after the text is set.
 */
package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.ZxListAdapter;

/**
 * The stock search (frame 2299): typed text is searched at the server stand-in, the matching
 * stocks are listed, and the stock tapped is kept in the search log; a code typed in full opens
 * its stock at once and is logged with its name; "no stock found" reads on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

	@Before
	public void setUp() throws IOException {
		System.setProperty("hxserver.port",
				String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		// Builds Hexin through its whole start-up with Robolectric and runs the queued main looper
		// work, so frames can be opened afterwards.
		Robolectric.buildActivity(Hexin.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	/** Types the text into the stock search (frame 2299). */
	private static StockSearch search(String text) {
		// Each call opens the search frame anew. The tests then rely on setting the edit text
		// alone, with no submit, to start the search.
		MiddlewareProxy.executorAction(new ActionRequest2(1, 2299));
		shadowOf(Looper.getMainLooper()).idle();
		StockSearch search = (StockSearch) Hexin.uiController.getCurrentPage().getView().findViewById(R.id.search_view);
		((EditText) search.findViewById(R.id.edit_text)).setText(text);
		return search;
	}

	@Test
	public void searchListsMatchingStocksAndLogsTheOneTapped() throws Exception {
		StockSearch search = search("YH");
		final ListView list = StockSearch.getListView(search);
		waitFor("the found stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list may first hold another adapter, so the wait is for a ZxListAdapter that
				// has rows.
				return list.getAdapter() instanceof ZxListAdapter && list.getAdapter().getCount() > 0;
			}
		}, 100);
		ZxListAdapter adapter = (ZxListAdapter) list.getAdapter();
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			codes.add(adapter.getName(i));
			assertTrue(adapter.getCode(i), adapter.getCode(i).endsWith("银行"));
		}
		// The getName values must come in exactly this order, and each getCode value must end with
		// 银行.
		assertEquals("[600000, 600036, 601398, 601288, 601988, 000001]", codes.toString());

		// The tapped row is found by its position in the collected list, and a null view with id 0
		// is enough for the click. The newest log row then holds the code in column 1 and the name
		// in column 2.
		list.performItemClick(null, codes.indexOf("600036"), 0);
		Cursor log = MiddlewareProxy.querySearchLog(10);
		assertTrue(log.moveToFirst());
		assertEquals("600036", log.getString(1));
		assertEquals("招商银行", log.getString(2));
		log.close();
	}

	@Test
	public void codeTypedInFullOpensTheStockAndLogsItsName() throws Exception {
		search("601398");
		waitFor("the stock page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Hexin.uiController.getCurrentPage().getPageId() == 2205;
			}
		}, 100);
		Cursor log = MiddlewareProxy.querySearchLog(10);
		assertTrue(log.moveToFirst());
		assertEquals("601398", log.getString(1));
		assertEquals("工商银行", log.getString(2));
		log.close();
	}

	/** Grey level of a colour, 0 to 255. */
	public static int brightness(int colour) {
		// Weighted grey level with integer division. White (255, 255, 255) gives 255 * 1000 / 1000
		// = 255, and black gives 0.
		return (Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114) / 1000;
	}

	@Test
	public void noStockFoundReadsOnThePage() throws Exception {
		StockSearch search = search("999999");
		final TextView hint = (TextView) search.findViewById(R.id.emptyview_hint);
		waitFor("no stock found", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return hint.isShown();
			}
		}, 100);
		// The page colour is taken from the search's parent background, which must be a
		// ColorDrawable. The hint's grey level must differ from it by more than 125; black text on
		// white, for example, differs by 255.
		int page = ((ColorDrawable) ((View) search.getParent()).getBackground()).getColor();
		assertTrue(Math.abs(brightness(page) - brightness(hint.getCurrentTextColor())) > 125);
	}
}
