/*
 * Shows one of three web pages under a three-tab title bar, keeping one Browser per tab so that
 * going back to a tab reuses its loaded page instead of reloading it. onFinishInflate creates and
 * loads the browser for the starting tab. getTitleStruct inflates the tab bar, colours it from
 * currentIndex and gives each tab a click listener. A click updates currentIndex, restyles the
 * tabs through applyTabStyles and swaps the shown browser in showCurrentPage, which creates and
 * caches a browser on the first visit to a tab. Removing the container destroys every cached
 * browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

/**
 * The tab indexes run 0, 1, 2, so they serve both as keys into browserCache and as the switch
 * cases in applyTabStyles and getUrlForIndex.
 */
public class PrivatePlacementWebPage extends LinearLayout implements
		ComponentContainer {

	/**
	 * 列表
	 */
	public static final int TAB_INDEX_LIST = 0;
	/**
	 * 动态
	 */
	public static final int TAB_INDEX_NEWS = TAB_INDEX_LIST + 1;
	/**
	 * 公告
	 */
	public static final int TAB_INDEX_NOTICE = TAB_INDEX_NEWS + 1;

	/**
	 * Shared by the tab listeners, applyTabStyles, getUrlForIndex and showCurrentPage. It must be
	 * set before applyTabStyles and showCurrentPage run, because both read this field instead of
	 * taking an index.
	 */
	private int currentIndex = TAB_INDEX_LIST;// 默认列表

	/**
	 * Keyed by tab index. Entries are added on the first visit to a tab and never removed here, so
	 * each tab has at most one Browser.
	 */
	private SparseArray<Browser> browserCache = new SparseArray<Browser>();// 页面缓存

	public PrivatePlacementWebPage(Context context) {
		super(context);
	}

	public PrivatePlacementWebPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The starting tab's browser is cached here, so a later click back to that tab finds it in
		// browserCache and does not load the page again.
		Browser browser = new Browser(getContext());
		browser.onFinishInflate();
		browserCache.put(currentIndex, browser);
		browser.loadUrl(getUrlForIndex(currentIndex));
		addView(browser, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Each call builds a new title view. The listeners hold these particular TextViews, so
		// restyling on click only reaches the title view returned most recently.
		TitleStruct titleStruct = new TitleStruct();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View titleView = inflater.inflate(
				R.layout.private_placement_title_layout, null);
		TextView tabList = (TextView) titleView
				.findViewById(R.id.private_placement_title_tab_list);
		TextView tabNews = (TextView) titleView
				.findViewById(R.id.private_placement_title_tab_news);
		TextView tabNotice = (TextView) titleView
				.findViewById(R.id.private_placement_title_tab_notice);
		// The tabs are coloured from the current index before the view is handed out, so a title
		// rebuilt after a tab switch shows the right selection.
		applyTabStyles(tabList, tabNews, tabNotice);
		titleStruct.setMiddleView(titleView);
		tabList.setOnClickListener(new PrivatePlacementListTabListener(this,
				tabList, tabNews, tabNotice));
		tabNews.setOnClickListener(new PrivatePlacementNewsTabListener(this,
				tabList, tabNews, tabNotice));
		tabNotice.setOnClickListener(new PrivatePlacementNoticeTabListener(this,
				tabList, tabNews, tabNotice));
		return titleStruct;
	}

	private void applyTabStyles(TextView tabList, TextView tabNews,
			TextView tabNotice) {
		// The selected tab gets red text and a plain rounded background, and the other two get
		// white text and selector backgrounds. An index outside the three constants matches no
		// case and leaves the styles as they were.
		switch (currentIndex) {
		case TAB_INDEX_LIST:
			tabList.setTextColor(ThemeManager.getColor(getContext(),
					R.color.global_red));
			tabList.setBackgroundResource(R.drawable.private_placement_radius_left);
			tabNews.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabNews.setBackgroundResource(R.drawable.private_placement_radius_mid_selector);
			tabNotice.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabNotice
					.setBackgroundResource(R.drawable.private_placement_radius_right_selector);
			break;
		case TAB_INDEX_NEWS:
			tabList.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabList.setBackgroundResource(R.drawable.private_placement_radius_left_selector);
			tabNews.setTextColor(ThemeManager.getColor(getContext(),
					R.color.global_red));
			tabNews.setBackgroundResource(R.drawable.private_placement_radius_mid);
			tabNotice.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabNotice
					.setBackgroundResource(R.drawable.private_placement_radius_right_selector);
			break;
		case TAB_INDEX_NOTICE:
			tabList.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabList.setBackgroundResource(R.drawable.private_placement_radius_left_selector);
			tabNews.setTextColor(ThemeManager.getColor(getContext(),
					R.color.white_FFFFFF));
			tabNews.setBackgroundResource(R.drawable.private_placement_radius_mid_selector);
			tabNotice.setTextColor(ThemeManager.getColor(getContext(),
					R.color.global_red));
			tabNotice.setBackgroundResource(R.drawable.private_placement_radius_right);
			break;
		}
	}

	/**
	 * Maps a tab index to its URL from string resources. Any other index matches no case and
	 * returns the initial value unchanged.
	 */
	private String getUrlForIndex(int index) {
		String url = "";
		switch (index) {
		case TAB_INDEX_LIST:
			url = getContext().getString(
					R.string.private_placement_tab_list_url);
			break;
		case TAB_INDEX_NEWS:
			url = getContext()
					.getString(R.string.private_placement_tab_news_url);
			break;
		case TAB_INDEX_NOTICE:
			url = getContext().getString(
					R.string.private_placement_tab_notice_url);
			break;
		}
		return url;
	}

	/**
	 * 显示当前页面
	 */
	private void showCurrentPage() {
		// Only one browser is attached at a time. The old one is detached but stays in the cache,
		// so its loaded content survives the switch.
		removeAllViews();
		Browser browser;
		// Example: the first click on the news tab finds no entry at key 1, so it creates a
		// browser, caches it and loads the news URL. A second visit takes the cached browser and
		// loads nothing.
		if (browserCache.get(currentIndex) == null) {
			browser = new Browser(getContext());
			browser.onFinishInflate();
			browserCache.put(currentIndex, browser);
			browser.loadUrl(getUrlForIndex(currentIndex));
		} else {
			browser = browserCache.get(currentIndex);
		}
		addView(browser, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 销毁browser
	 */
	private void destroyBrowsers() {
		// Destroys every cached browser but leaves the entries in browserCache.
		int size = browserCache.size();
		for (int i = 0; i < size; i++) {
			Browser browser = browserCache.valueAt(i);
			if (browser != null) {
				browser.destroy();
			}
		}
	}

	/**
	 * The listeners are inner classes, so they write the outer currentIndex directly. Each keeps
	 * all three tabs so that it can restyle every one of them.
	 */
	private class PrivatePlacementListTabListener implements OnClickListener {

		private PrivatePlacementWebPage pageContainer;
		private TextView tabList;
		private TextView tabNews;
		private TextView tabNotice;

		public PrivatePlacementListTabListener(
				PrivatePlacementWebPage pageContainer, TextView tabList,
				TextView tabNews, TextView tabNotice) {
			this.pageContainer = pageContainer;
			this.tabList = tabList;
			this.tabNews = tabNews;
			this.tabNotice = tabNotice;
		}

		@Override
		public void onClick(View v) {
			// A click on the tab that is already selected does nothing: the tabs are not restyled
			// and the page is not reattached.
			if (pageContainer != null && currentIndex != TAB_INDEX_LIST) {
				currentIndex = TAB_INDEX_LIST;
				applyTabStyles(tabList, tabNews, tabNotice);
				showCurrentPage();
			}
		}

	}

	private class PrivatePlacementNewsTabListener implements OnClickListener {

		private PrivatePlacementWebPage pageContainer;
		private TextView tabList;
		private TextView tabNews;
		private TextView tabNotice;

		public PrivatePlacementNewsTabListener(
				PrivatePlacementWebPage pageContainer, TextView tabList,
				TextView tabNews, TextView tabNotice) {
			this.pageContainer = pageContainer;
			this.tabList = tabList;
			this.tabNews = tabNews;
			this.tabNotice = tabNotice;
		}

		@Override
		public void onClick(View v) {
			// Same rule as the list tab, here for the news index.
			if (pageContainer != null && currentIndex != TAB_INDEX_NEWS) {
				currentIndex = TAB_INDEX_NEWS;
				applyTabStyles(tabList, tabNews, tabNotice);
				showCurrentPage();
			}
		}
	}

	private class PrivatePlacementNoticeTabListener implements OnClickListener {

		private PrivatePlacementWebPage pageContainer;
		private TextView tabList;
		private TextView tabNews;
		private TextView tabNotice;

		public PrivatePlacementNoticeTabListener(
				PrivatePlacementWebPage pageContainer, TextView tabList,
				TextView tabNews, TextView tabNotice) {
			this.pageContainer = pageContainer;
			this.tabList = tabList;
			this.tabNews = tabNews;
			this.tabNotice = tabNotice;
		}

		@Override
		public void onClick(View v) {
			// Same rule as the list tab, here for the notice index.
			if (pageContainer != null && currentIndex != TAB_INDEX_NOTICE) {
				currentIndex = TAB_INDEX_NOTICE;
				applyTabStyles(tabList, tabNews, tabNotice);
				showCurrentPage();
			}
		}
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {
		// Runs when the container is removed, so every browser created while switching tabs is
		// destroyed at the same time.
		destroyBrowsers();
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public static int getCurrentIndex(PrivatePlacementWebPage page) {
		return page.currentIndex;
	}

	/**
	 * Only stores the index. The caller must then call applyTabStyles and reloadCurrentPage so
	 * that the title and the shown browser match it.
	 */
	public static void setCurrentIndex(PrivatePlacementWebPage page, int index) {
		page.currentIndex = index;
	}

	public static void applyTabStyles(PrivatePlacementWebPage page, TextView tabList, TextView tabNews, TextView tabNotice) {
		page.applyTabStyles(tabList, tabNews, tabNotice);
	}

	/**
	 * These static methods let code outside the class drive the same steps that the tab listeners
	 * run.
	 */
	public static void reloadCurrentPage(PrivatePlacementWebPage page) {
		page.showCurrentPage();
	}

}
