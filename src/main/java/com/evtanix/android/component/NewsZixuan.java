package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import unnamed.ArrayDataStruct;
import unnamed.DataItem2;
import unnamed.DefaultDataRequest;
import unnamed.NewsListSupport;
import unnamed.NewsZixuanAdapter;
import unnamed.NewsZixuanHandler;
import unnamed.NewsZixuanItem;
import unnamed.PageLifecycle;
import unnamed.SelfStockItem;
import unnamed.TradeAccountHelper;
import com.evtanix.plat.android.R;

/**
 * The news of the user's self-selected stocks, 25 a page from the news list of the service
 * (urlFormat: the column and stock codes, the first row, the count); a tap opens the stock at its
 * news tab. The kind of news (tabType 9 reports, 10 news, 11 announcements) comes from the plain
 * layout attribute tabType.
 */
public class NewsZixuan extends NewsBase implements PageLifecycle, View.OnClickListener {

	public int itemLayoutId;

	public String urlFormat;

	private int tabType;

	private NewsZixuanAdapter adapter;

	private Handler handler;

	private View loadMoreView;

	private int previousCount;

	private int pageIndex;

	private int maxPage;

	public NewsZixuan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from the NewsBase constructor, before field initializers would run; so the fields
	 * are set here.
	 */
	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		super.initAttributes(context, attrs);
		tabType = attrs != null ? attrs.getAttributeIntValue(null, "tabType", 10) : 10;
		itemLayoutId = extraResId != 0 ? extraResId : R.layout.view_news_zixuan_item;
		urlFormat = context.getString(R.string.news_zixuan_url);
		dataRequest = new DefaultDataRequest();
		handler = new NewsZixuanHandler(this);
		loadMoreView = NewsListSupport.createFooter(context, this);
		adapter = new NewsZixuanAdapter(this);
		setAdapter(adapter);
	}

	/**
	 * Static accessors for the helper objects built with this list.
	 */
	public static NewsZixuanAdapter getAdapter(NewsZixuan view) {
		return view.adapter;
	}

	public static int getTabType(NewsZixuan view) {
		return view.tabType;
	}

	public static int getPreviousCount(NewsZixuan view) {
		return view.previousCount;
	}

	public static int getPageIndex(NewsZixuan view) {
		return view.pageIndex;
	}

	/** The index of the last page. */
	public static int getMaxPage(NewsZixuan view) {
		return view.maxPage;
	}

	public static View getLoadMoreView(NewsZixuan view) {
		return view.loadMoreView;
	}

	/** Moves on to the next page, remembering how many rows there were. */
	public static void loadPage(NewsZixuan view) {
		view.previousCount = view.adapter.getCount();
		view.pageIndex++;
	}

	public static void setRequestUrl(NewsZixuan view, String url) {
		view.url = url;
		view.requestData(url, view.dataRequest, false);
	}

	public static boolean isSameDay(NewsZixuan view, Date date) {
		return date != null && TradeAccountHelper.isSameDay(date.getTime());
	}

	/** The column of the kind of news and the user's self-selected stocks. */
	public String getTabParam() {
		StringBuilder codes = new StringBuilder();
		Vector stocks = MiddlewareProxy.getSelfStockInfoList();
		for (int i = 0; stocks != null && i < stocks.size(); i++) {
			codes.append(i > 0 ? "," : "").append(((SelfStockItem) stocks.get(i)).getCode());
		}
		return "column=" + (tabType == 9 ? "yanbao" : tabType == 11 ? "gonggao" : "gegu") + "&stockcode=" + codes;
	}

	@Override
	protected String getPageName() {
		return "NewsZixuan";
	}

	/** The footer: the next page (message 2). */
	@Override
	public void onClick(View v) {
		if (!isRequesting()) {
			handler.sendEmptyMessage(2);
		}
	}

	/** A page of news (off the main thread): the first replaces the rows (4), later ones add (5). */
	@Override
	protected void handleData(DataItem2 values) {
		if (!(values instanceof ArrayDataStruct)) {
			return;
		}
		ArrayDataStruct ads = (ArrayDataStruct) values;
		maxPage = NewsListSupport.intAttribute(ads, "pages", 1) - 1;
		String[] seqs = ads.getColumn("seq");
		String[] titles = ads.getColumn("title");
		String[] times = ads.getColumn("ctime");
		String[] sources = ads.getColumn("source");
		String[] names = ads.getColumn("name");
		String[] codes = ads.getColumn("code");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		List items = new ArrayList();
		for (int i = 0; i < ads.getRowCount(); i++) {
			if (NewsListSupport.at(titles, i) == null) {
				continue;
			}
			NewsZixuanItem item = new NewsZixuanItem(this);
			item.setNewsId(NewsListSupport.at(seqs, i));
			item.setTitle(NewsListSupport.at(titles, i));
			item.setSource(NewsListSupport.at(sources, i));
			item.setLabel(NewsListSupport.at(codes, i));
			item.setCategory(NewsListSupport.at(names, i));
			try {
				long seconds = format.parse(NewsListSupport.at(times, i)).getTime() / 1000;
				item.setTimestamp(seconds);
				item.setPublishTime(String.valueOf(seconds));
			} catch (ParseException | NullPointerException e) {
				item.setTimestamp(System.currentTimeMillis() / 1000);
			}
			items.add(item);
		}
		handler.sendMessage(Message.obtain(handler, pageIndex == 0 ? 4 : 5, items));
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPageFinishInflate() {
	}

	/** The first page, when there is none yet. */
	@Override
	public void onForeground() {
		if (adapter.getCount() == 0 && !isRequesting()) {
			pageIndex = 0;
			previousCount = 0;
			setRequestUrl(this, String.format(urlFormat, getTabParam(), 0, 25));
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		cancelRequest();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
