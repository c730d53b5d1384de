package com.evtanix.android.component.firstpage;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FirstPageNaviBar;
import com.evtanix.android.lgt.LgtContent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;
import unnamed.FirstpageConfigManager;
import unnamed.FirstpageNodeEntity;
import unnamed.ShareHXDataModel;
import unnamed.ZixunItem;

/**
 * The first page, as the app opens on it with the server stand-in: its nodes come from the node
 * configuration and load their content, a news row opens its article (whose share sends its title
 * and address), a new configuration replaces them, an entry opens its frame, the banner shows the ads of the ad list, the title bar switches day and night and its
 * VIP mark opens the VIP news.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		// the theme is static: the next test starts in day mode as a new app does
		if (ThemeManager.getCurrentTheme() != 0) {
			ThemeManager.changeMode();
		}
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private FirstPage firstPage() {
		return (FirstPage) Hexin.uiController.getCurrentPage().getView();
	}

	private static void collectNodes(View view, ArrayList nodes) {
		if (view instanceof AbsFirstpageNode) {
			nodes.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectNodes(((ViewGroup) view).getChildAt(i), nodes);
			}
		}
	}

	private ArrayList nodes() {
		ArrayList nodes = new ArrayList();
		collectNodes(firstPage(), nodes);
		return nodes;
	}

	private Object node(Class type) {
		ArrayList nodes = nodes();
		for (int i = 0; i < nodes.size(); i++) {
			if (type.isInstance(nodes.get(i))) {
				return nodes.get(i);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void opensWithTheConfiguredNodesAndTheirContent() throws Exception {
		Class[] expected = { AdsYunYing.class, EntryList.class, VIPEntryNode.class, TZCKZixunNode.class,
				BKNode.class, DataCenterNode.class, ThbSummaryBoard.class,
				com.evtanix.android.component.firstpage.threeboardlist.ThbDetailInfoList.class, LGTNode.class };
		ArrayList nodes = nodes();
		assertEquals(expected.length, nodes.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], nodes.get(i).getClass());
		}
		final ThbSummaryBoard summary = (ThbSummaryBoard) node(ThbSummaryBoard.class);
		final TZCKZixunNode news = (TZCKZixunNode) node(TZCKZixunNode.class);
		final BKNode boards = (BKNode) node(BKNode.class);
		final LGTNode forum = (LGTNode) node(LGTNode.class);
		waitFor("the nodes' content", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "8".equals(((TextView) summary.findViewById(R.id.summary_total)).getText().toString())
						&& LGTNode.getAdapter(forum).getCount() == 3
						// the adapter shows four rows: the first holds the first and the last item
						&& ((ListView) news.findViewById(R.id.tzck_listView)).getCount() == 4
						&& BKNode.getAdapter(boards).getCount() == 3;
			}
		});
		// sanban.csv: eight stocks, three by agreement and five by market making
		assertEquals("3", ((TextView) summary.findViewById(R.id.value_align_right1)).getText().toString());
		assertEquals("5", ((TextView) summary.findViewById(R.id.value_align_right2)).getText().toString());
		assertEquals("投资参考", ((TextView) news.findViewById(R.id.title)).getText().toString());
		// the board items are sorted by their order: the first page shows the first three
		assertEquals("银行", ((unnamed.BKNodeItem) BKNode.getAdapter(boards).getItem(0)).title);
		assertEquals("新能源", ((unnamed.BKNodeItem) BKNode.getAdapter(boards).getItem(2)).title);
		assertEquals("尊享服务",
				((TextView) ((View) node(VIPEntryNode.class)).findViewById(R.id.title)).getText().toString());

		// the forum's hot posts, the most commented first; a tap opens the post in its stock's forum
		ListView posts = LGTNode.getListView(forum);
		View first = posts.getAdapter().getView(0, null, posts);
		assertEquals("新能源回调是机会", ((TextView) first.findViewById(R.id.text_summary)).getText().toString());
		// its time in 24 hours: a post of 18:51
		Calendar evening = Calendar.getInstance();
		evening.set(Calendar.HOUR_OF_DAY, 18);
		evening.set(Calendar.MINUTE, 51);
		((unnamed.CommentItem) posts.getAdapter().getItem(0)).setTime(evening.getTimeInMillis() / 1000);
		String time = ((TextView) posts.getAdapter().getView(0, first, posts).findViewById(R.id.text_time)).getText().toString();
		assertTrue(time, time.endsWith(" 18:51"));
		posts.performItemClick(first, 0, 0);
		waitFor("the stock page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Hexin.uiController.getCurrentPage().getPageId() == 2205;
			}
		});
		final View stockPage = Hexin.uiController.getCurrentPage().getView();
		waitFor("the post in the stock's forum", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ViewGroup tab = (ViewGroup) stockPage.findViewById(R.id.tabcontentview);
				return tab.getChildCount() > 0 && tab.getChildAt(0) instanceof LgtContent
						&& LgtContent.getPageData((LgtContent) tab.getChildAt(0)) != null;
			}
		}, 100);
		LgtContent lgt = (LgtContent) ((ViewGroup) stockPage.findViewById(R.id.tabcontentview)).getChildAt(0);
		assertEquals("新能源回调是机会",
				((unnamed.CommentItem) LgtContent.getPageData(lgt).getItems().get(0)).getContent());
	}

	@Test
	public void aNewsRowOpensItsArticleWhoseShareSendsItsTitleAndAddress() throws Exception {
		final ListView list = (ListView) ((View) node(TZCKZixunNode.class)).findViewById(R.id.tzck_listView);
		waitFor("the news", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == 4;
			}
		});
		ZixunItem item = (ZixunItem) list.getItemAtPosition(1);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		TradePages.settle(300);
		View article = TradePages.currentPage();
		Browser browser = (Browser) article.findViewById(R.id.newszx_content_browser);
		assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith(item.extra + "&"));

		// the article's page asks for its share, as its script calls the bridge
		String page = new String(new URL(item.extra).openStream().readAllBytes(), "UTF-8");
		Matcher call = Pattern.compile("callNativeHandler\\('InitShare',(\\{.*?\\})\\)").matcher(page);
		assertTrue(page, call.find() && page.contains("<h3>" + item.text + "</h3>"));
		Object bridge = shadowOf(browser).getJavascriptInterface(WebviewJavaScriptBridge.JS_OBJECT);
		Method calls = bridge.getClass().getMethod("call", String.class, String.class, String.class);
		calls.setAccessible(true);
		calls.invoke(bridge, "InitShare", "cb1", call.group(1));
		TradePages.settle(100);
		article.findViewById(R.id.newszx_content_share_btn).performClick();
		TradePages.settle(100);
		TradePages.findText(TradePages.dialogWith("新浪微博").getWindow().getDecorView(), "新浪微博").performClick();
		Intent weibo = shadowOf(hexin).getNextStartedActivity();
		assertEquals(item.text + " " + item.extra, ((ShareHXDataModel) weibo.getParcelableExtra("sina")).getShareText());
	}

	@Test
	public void aNewConfigurationReplacesTheNodes() throws Exception {
		// the configuration the app had shows only the entries; the server's has all nodes
		Collection all = FirstpageConfigManager.getInstance().copyNodes();
		ArrayList entriesOnly = new ArrayList();
		for (Iterator it = all.iterator(); it.hasNext();) {
			FirstpageNodeEntity entity = (FirstpageNodeEntity) it.next();
			if (entity.tid == 1) {
				entriesOnly.add(entity);
			}
		}
		FirstpageConfigManager.getInstance().setNodes(entriesOnly);
		FirstPage page = firstPage();
		FirstpageNodeCreator.removeAllNodes(page);
		FirstpageNodeCreator.createNodes(page);
		assertEquals(1, nodes().size());

		page.onRefresh(page);
		waitFor("the nine nodes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return nodes().size() == 9;
			}
		});
		assertEquals(AdsYunYing.class, nodes().get(0).getClass());
		assertEquals(9, FirstpageConfigManager.getInstance().copyNodes().size());
	}

	@Test
	public void entriesOutsideTheirVersionRangeAreNotShown() throws Exception {
		// a new configuration whose entry list has one entry for every version, one up to 3.7.0 and
		// one from 3.8.0 on: this version (3708160) shows only the first
		FirstpageNodeEntity entity = new FirstpageNodeEntity();
		entity.tid = 1;
		entity.id = "entries";
		entity.position = 2;
		entity.data = new JSONArray().put(new JSONObject().put("title", "行情").put("position", 1))
				.put(new JSONObject().put("title", "旧版入口").put("position", 2).put("eversion", 3700000))
				.put(new JSONObject().put("title", "新版入口").put("position", 3).put("sversion", 3800000)).toString();
		ArrayList config = new ArrayList();
		config.add(entity);
		FirstpageConfigManager.getInstance().setNodes(config);
		firstPage().notifyNodeConfigDataArrive(true);
		idle();
		final EntryList entries = (EntryList) node(EntryList.class);
		waitFor("the entries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return EntryList.getGridViews(entries) != null && EntryList.getGridViews(entries).size() > 0;
			}
		});
		GridView grid = (GridView) EntryList.getGridViews(entries).get(0);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("行情", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.entry_item_title))
				.getText().toString());
	}

	@Test
	public void aCachedConfigurationWithAnEntryIconMissingIsNotTaken() throws Exception {
		// the start caches the server's configuration once its entries' icon is downloaded
		final File cache = new File(hexin.getCacheDir(), "firstpage" + File.separator + "firstpage_nodes.txt");
		waitFor("the cached configuration", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String cached = HexinUtils.readStringCache(cache);
				return cached != null && cached.contains("新版功能");
			}
		});
		// a cached configuration of two entry lists: the icon of one is on the device, the other's not
		String[] icons = { "http://127.0.0.1:18080/firstpage/img/icon.png", "http://127.0.0.1:18080/firstpage/img/none.png" };
		JSONArray content = new JSONArray();
		for (int i = 0; i < icons.length; i++) {
			JSONArray data = new JSONArray().put(new JSONObject().put("title", "入口" + i).put("imgurl", icons[i]));
			content.put(new JSONObject().put("tid", 1).put("sid", "entries" + i).put("position", i + 1)
					.put("data", data.toString()));
		}
		HexinUtils.writeStringCache(cache, new JSONObject().put("time", 2).put("content", content).toString());
		FirstpageConfigManager.getInstance().loadConfig();
		// the app's own configuration of nine nodes is taken instead
		assertEquals(9, FirstpageConfigManager.getInstance().copyNodes().size());
	}

	@Test
	public void anEntryOpensItsFrame() throws Exception {
		// the server's entries replace those of the app's configuration
		waitFor("the entries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				EntryList shown = (EntryList) node(EntryList.class);
				return EntryList.getGridViews(shown) != null && EntryList.getGridViews(shown).size() == 4;
			}
		});
		EntryList entries = (EntryList) node(EntryList.class);
		// thirteen entries, four a page, in the order of their positions: the fifth is the search
		GridView second = (GridView) EntryList.getGridViews(entries).get(1);
		View search = second.getAdapter().getView(0, null, second);
		assertEquals("个股搜索", ((TextView) search.findViewById(R.id.entry_item_title)).getText().toString());
		search.performClick();
		idle();
		assertEquals(2299, Hexin.uiController.getCurrentPage().getPageId());

		// the trade entry only switches to the trade tab
		Hexin.uiController.showTab(0);
		idle();
		GridView first = (GridView) EntryList.getGridViews(entries).get(0);
		first.getAdapter().getView(2, null, first).performClick();
		idle();
		assertEquals(3, Hexin.uiController.getSelectedTabIndex());

		// the alerts entry is of this version: it opens its page
		Hexin.uiController.showTab(0);
		idle();
		GridView third = (GridView) EntryList.getGridViews(entries).get(2);
		View alerts = third.getAdapter().getView(3, null, third);
		assertEquals("条件预警", ((TextView) alerts.findViewById(R.id.entry_item_title)).getText().toString());
		alerts.performClick();
		idle();
		assertEquals(2105, Hexin.uiController.getCurrentPage().getPageId());
	}

	@Test
	public void theBannerShowsTheAdsOfTheAdList() throws Exception {
		final AdsYunYing banner = (AdsYunYing) node(AdsYunYing.class);
		// after the start's sign-in the ad groups come from the server, then the group's ad list
		waitFor("the ads", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return banner.getVisibility() == View.VISIBLE && AdsYunYing.getViews(banner).size() == 2;
			}
		});
		assertEquals(2, AdsYunYing.getAdapter(banner).getCount());
		// a picture opens its page in the app's browser
		View picture = (View) AdsYunYing.getViews(banner).get(0);
		picture.performClick();
		idle();
		assertEquals(2804, Hexin.uiController.getCurrentPage().getPageId());
		android.webkit.WebView browser = (android.webkit.WebView) Hexin.uiController.getCurrentPage().getView()
				.findViewById(R.id.browser);
		assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith(((unnamed.AdItem) picture.getTag()).jumpUrl));
	}

	@Test
	public void theTitleBarSwitchesDayAndNight() {
		FirstPageNaviBar bar = firstPage().getCustomView();
		int before = ThemeManager.getCurrentTheme();
		bar.findViewById(R.id.navi_daynight).performClick();
		assertNotEquals(before, ThemeManager.getCurrentTheme());
		View overlay = hexin.findViewById(R.id.firstpage_daynight_switch);
		assertEquals(View.VISIBLE, overlay.getVisibility());

		// the switch plays for 1200 ms over the window, then hides and the bar follows the theme
		// (Robolectric's choreographer advances the clock frame by frame while the looper idles)
		idle();
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30 && overlay.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			hexin.getWindow().getDecorView().draw(canvas);
		}
		assertEquals(View.GONE, overlay.getVisibility());
		idle();
		int icon = ThemeManager.getCurrentTheme() == 0 ? R.drawable.moon_icon : R.drawable.sun_icon;
		ImageView dayNight = (ImageView) bar.findViewById(R.id.navi_daynight);
		assertEquals(icon, shadowOf(dayNight.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theVipMarkOpensTheVipNews() throws Exception {
		// the sign-in of a user whose services hold the level-2 service tells the page: a VIP user
		firstPage().notifyVipState(1);
		idle();
		View mark = firstPage().getCustomView().findViewById(R.id.navi_vip);
		assertEquals(View.VISIBLE, mark.getVisibility());
		mark.performClick();
		android.content.Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.evtanix.plat.android.ThsVipNewsActivity.class.getName(), started.getComponent().getClassName());
		android.app.Activity vip = Robolectric.buildActivity(com.evtanix.plat.android.ThsVipNewsActivity.class, started).setup().get();
		assertTrue(shadowOf((android.webkit.WebView) vip.findViewById(R.id.browser)).getLastLoadedUrl()
				.startsWith(hexin.getString(R.string.vipinfo_HexinDiagram_title)));
	}
}
