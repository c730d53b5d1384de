package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.EntryList;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.NewsGroupItem;
import unnamed.PageController;

/**
 * The news tab: its list loads the news of the server stand-in, newest first, and a tap opens
 * the news in the news page's browser, whose text the chosen font size zooms; the first page's
 * entry 自选资讯 lists the news of the self-selected stocks.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	/**
	 * Opens the news tab, which lists the columns above the bottom tabs, and its first column (要闻),
	 * an inner page without them; waits for the column's news.
	 */
	private NewsGroup openNewsTab() throws Exception {
		hexin.getTabWidget().getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final NewsColumn columns = (NewsColumn) Hexin.uiController.getCurrentPage().getView();
		waitFor("the columns", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return columns.getAdapter().getCount() == 3;
			}
		});
		assertTrue(hexin.getTabWidget().getLayoutParams().height > 0);
		columns.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2707, Hexin.uiController.getCurrentPage().getPageId());
		assertEquals(0, hexin.getTabWidget().getLayoutParams().height);
		final NewsGroup group = (NewsGroup) Hexin.uiController.getCurrentPage().getView().findViewById(R.id.newsgroup);
		waitFor("the news", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return group.adapter.getCount() > 0;
			}
		});
		return group;
	}

	@Test
	public void newsTabListsTheNewsNewestFirst() throws Exception {
		NewsGroup group = openNewsTab();
		// news.csv has five news of 要闻, one page; the newest (an hour old) comes first
		assertEquals(5, group.adapter.getCount());
		assertEquals(0, group.getFooterViewsCount());
		View row = group.getAdapter().getView(0, null, group);
		TextView title = ((TextView[]) row.getTag())[0];
		assertEquals("沪深两市早盘震荡整理", title.getText().toString());
		assertEquals("央行开展公开市场操作", ((NewsGroupItem) group.adapter.getItem(1)).getTitle());
		// back on the tab, its bottom tabs show again
		Hexin.uiController.goBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3803, Hexin.uiController.getCurrentPage().getPageId());
		assertTrue(hexin.getTabWidget().getLayoutParams().height > 0);
	}

	@Test
	public void tappingANewsOpensItInTheNewsPage() throws Exception {
		NewsGroup group = openNewsTab();
		group.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		PageController page = Hexin.uiController.getCurrentPage();
		assertEquals(2704, page.getPageId());
		Browser browser = (Browser) page.getView().findViewById(R.id.newszx_content_browser);
		// an address of the app's own server gets the client's parameters added
		String article = group.url.replaceFirst("/news/.*", "/news/article?id=2");
		String loaded = shadowOf(browser).getLastLoadedUrl();
		assertTrue(loaded, loaded.equals(article) || loaded.startsWith(article + "&"));
		assertTrue(((NewsGroupItem) group.adapter.getItem(1)).isRead());

		// the 字体大小 dialog of the title bar: large text zooms the article to 130
		assertEquals(110, browser.getSettings().getTextZoom());
		Hexin.uiController.getCurrentPage().getView().getRootView().findViewById(R.id.font_button).performClick();
		Dialog font = TradePages.dialogWithView(R.id.font_size_large);
		((RadioButton) font.findViewById(R.id.font_size_large)).setChecked(true);
		font.findViewById(R.id.dialog_ok_button).performClick();
		assertEquals(130, browser.getSettings().getTextZoom());
	}

	private static EntryList entryList(View view) {
		if (view instanceof EntryList) {
			return (EntryList) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EntryList found = entryList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void selfStockNewsListsTheNewsOfTheSelfSelectedStocks() throws Exception {
		// the start's sign-in syncs the self-selected stocks of selfstocks.csv
		waitFor("the self-selected stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MiddlewareProxy.getSelfCodeList() != null && MiddlewareProxy.getSelfCodeList().length > 0;
			}
		});
		// the first page's entry 自选资讯, on its page of entries
		final EntryList entries = entryList(Hexin.uiController.getCurrentPage().getView());
		waitFor("the entries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return EntryList.getGridViews(entries) != null && EntryList.getGridViews(entries).size() > 1;
			}
		});
		for (Object page : EntryList.getGridViews(entries)) {
			GridView grid = (GridView) page;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if ("自选资讯".equals(((unnamed.EntryItem) grid.getAdapter().getItem(i)).title)) {
					grid.getAdapter().getView(i, null, grid).performClick();
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3832, Hexin.uiController.getCurrentPage().getPageId());
		final NewsGroup group = (NewsGroup) Hexin.uiController.getCurrentPage().getView().findViewById(R.id.newsgroup);
		waitFor("the news of the self-selected stocks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return group.adapter.getCount() > 0;
			}
		});
		// news.csv has four news of those stocks (600519, 000858, 600036, 300750), the newest first
		assertEquals(4, group.adapter.getCount());
		assertEquals("贵州茅台发布经营数据", ((NewsGroupItem) group.adapter.getItem(0)).getTitle());
	}
}
