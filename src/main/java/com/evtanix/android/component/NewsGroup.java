package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ArrayDataStruct;
import unnamed.DataItem2;
import unnamed.DataRequest;
import unnamed.DefaultDataRequest;
import unnamed.NewsAdapterContract;
import unnamed.NewsGroupAdapter;
import unnamed.NewsGroupHandler;
import unnamed.NewsGroupItem;
import unnamed.NewsItem2;
import unnamed.NewsListSupport;
import unnamed.PageLifecycle;
import unnamed.ToastMaker;

/**
 * A news list of the news service, a page at a time: an answer carries the attributes total,
 * pages and currentPage and a row per news (seq, title, ctime, source, url, name, code). The footer
 * loads the next page; a tap opens the news in the news page and marks it read.
 */
public class NewsGroup extends NewsBase implements PageLifecycle, AdapterView.OnItemClickListener, View.OnClickListener {

	/** The category news read states are kept under. */
	public static final String READ_CATEGORY = "公司";

	/** A list older than this is loaded again when it comes to the front. */
	private static final long REFRESH_INTERVAL = 5 * 60 * 1000;

	public NewsAdapterContract adapter;
	public List newsItems;
	/** News read from the cache file, shown until the service answers. */
	public ArrayList appendedItems;
	public View footerView;
	public boolean dataLoaded;
	public boolean resetSelection;
	public int itemCount;
	public int pageSize;
	public int totalCount;
	public int totalPages;
	public int currentPage;
	public int currentPageCount;
	public int loadedPages;
	public int newsCount;

	protected boolean cacheNotLoaded;
	protected DefaultDataRequest informationCache;
	/** A new address came while in the background: it is loaded at the next foreground. */
	protected boolean requestPending;
	protected boolean pendingForeground;
	protected long lastRequestTime;

	private Handler groupHandler;
	private String cacheFileName;

	public NewsGroup(Context context) {
		super(context);
	}

	public NewsGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called from the NewsBase constructor, before this class's field initializers would run; so
	 * the fields are set here.
	 */
	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		super.initAttributes(context, attrs);
		newsItems = new ArrayList();
		cacheNotLoaded = true;
		dataRequest = new DefaultDataRequest();
		groupHandler = new NewsGroupHandler(this);
		footerView = NewsListSupport.createFooter(context, this);
		NewsGroupAdapter groupAdapter = new NewsGroupAdapter(this);
		adapter = groupAdapter;
		setAdapter(groupAdapter);
		setOnItemClickListener(this);
	}

	@Override
	protected String getPageName() {
		return "NewsGroup";
	}

	/**
	 * The row of a news: its title (grey once read) and, below it, time and source.
	 */
	public View getView(int position, View convertView, ViewGroup parent, List items) {
		LinearLayout row;
		if (convertView instanceof LinearLayout && convertView.getTag() instanceof TextView[]) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(24, 18, 24, 18);
			TextView title = new TextView(getContext());
			TextView info = new TextView(getContext());
			row.addView(title);
			row.addView(info);
			row.setTag(new TextView[] { title, info });
		}
		TextView[] views = (TextView[]) row.getTag();
		NewsGroupItem item = (NewsGroupItem) items.get(position);
		views[0].setText(item.getTitle());
		views[0].setTextColor(ThemeManager.getColor(getContext(),
				item.isRead() ? R.color.global_text_notice : R.color.global_text_item));
		String time = item.getPublishTime() != null ? getRefreshShowTime(item.getPublishTime()) : item.getDateText();
		views[1].setText((time != null ? time : "") + "  " + (item.getSource() != null ? item.getSource() : ""));
		views[1].setTextColor(ThemeManager.getColor(getContext(), R.color.global_text_notice));
		return row;
	}

	// ---------------------------------------------------------------- page lifecycle

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Loads the list when a new address is waiting, when nothing is shown yet or when it is stale.
	 */
	@Override
	public void onForeground() {
		pendingForeground = false;
		if (requestPending) {
			requestPending = false;
			refreshNews();
		} else if (!isRequesting() && (newsItems.isEmpty() || new Date().getTime() - lastRequestTime >= REFRESH_INTERVAL)) {
			refreshNews();
		}
	}

	@Override
	public void onBackground() {
		pendingForeground = true;
	}

	@Override
	public void onRemove() {
		cancelRequest();
		groupHandler.removeCallbacksAndMessages(null);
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

	/**
	 * A column (NewsItem2) gives the list its address; it is loaded at the next foreground.
	 */
	@Override
	public void parseRuntimeParam(ActionItem item) {
		if (item != null && item.getPayload() instanceof NewsItem2) {
			String columnUrl = ((NewsItem2) item.getPayload()).getUrl();
			if (columnUrl != null) {
				url = columnUrl;
				defaultUrl = columnUrl;
				requestPending = true;
			}
		}
	}

	// ---------------------------------------------------------------- requests

	/**
	 * Drops the list and loads its first page again.
	 */
	protected void refreshNews() {
		refreshUrl();
		newsItems.clear();
		newsCount = 0;
		loadedPages = 0;
		currentPage = 0;
		dataLoaded = false;
		resetSelection = true;
		if (adapter != null) {
			adapter.clear();
		}
		if (getFooterViewsCount() > 0) {
			removeFooterView(footerView);
		}
		requestNews(url);
	}

	/**
	 * Requests a first page, keeping the answer in the cache file when one was read.
	 */
	protected void requestNews(String newsUrl) {
		if (newsUrl == null || requestManager == null) {
			return;
		}
		lastRequestTime = new Date().getTime();
		requestManager.request(newsUrl, dataRequest, cacheFileName != null ? cacheDir : null, cacheFileName, false);
	}

	/**
	 * The footer: loads the next page.
	 */
	@Override
	public void onClick(View v) {
		if (v == footerView && currentPage < totalPages && !isRequesting()) {
			requestData(getPageUrl(currentPage + 1), dataRequest, false);
		}
	}

	/**
	 * @return the address of a page of the list (page 1 is the list's own address)
	 */
	protected String getPageUrl(int page) {
		if (url == null || page <= 1) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + "page=" + page;
	}

	/**
	 * Makes the list's address up to date before a request.
	 */
	protected void refreshUrl() {
		if (url == null) {
			url = defaultUrl;
		}
	}

	/**
	 * @return the stock codes a list of stock news asks for; a general list has none
	 */
	protected String buildSelfCodeList() {
		return null;
	}

	@Override
	public void loadInformationCache(String fileName, DataRequest processor) {
		cacheFileName = fileName;
		super.loadInformationCache(fileName, processor);
	}

	// ---------------------------------------------------------------- answers

	@Override
	protected void handleData(DataItem2 values) {
		if (!(values instanceof ArrayDataStruct)) {
			return;
		}
		handleResult(values);
		newsCount = newsItems.size();
		if (currentPage <= 1 || pageSize == 0) {
			pageSize = currentPageCount;
		}
		groupHandler.sendEmptyMessage(1);
	}

	/**
	 * The cache file was read.
	 */
	@Override
	public void onStructReceived(DataItem2 dataItem) {
		appendResult(dataItem);
	}

	@Override
	public void onRequestStatus(int status) {
		super.onRequestStatus(status);
		switch (status) {
		case LOAD_CACHE_SUCCESS:
			groupHandler.sendEmptyMessage(8);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			if (!pendingForeground) {
				ToastMaker.makeText(getContext(), status == 5 ? "请求超时！" : status == 6 ? "网络可能异常，请检查您的网络情况！"
						: status == 7 ? "数据异常！" : "请求失败！", 2000, 3).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes in a page of the service: the first page replaces the list, a later one is added.
	 */
	protected void handleResult(DataItem2 dataItem) {
		ArrayDataStruct ads = (ArrayDataStruct) dataItem;
		readPaging(ads);
		if (currentPage <= 1) {
			newsItems.clear();
			loadedPages = 0;
		}
		readItems(ads, newsItems);
		loadedPages++;
	}

	/**
	 * Takes in the list read from the cache file.
	 */
	protected void appendResult(DataItem2 dataItem) {
		if (dataItem instanceof ArrayDataStruct) {
			ArrayDataStruct ads = (ArrayDataStruct) dataItem;
			readPaging(ads);
			ArrayList cached = new ArrayList();
			readItems(ads, cached);
			appendedItems = cached;
		}
	}

	private void readPaging(ArrayDataStruct ads) {
		totalCount = NewsListSupport.intAttribute(ads, "total", 0);
		totalPages = NewsListSupport.intAttribute(ads, "pages", 1);
		currentPage = NewsListSupport.intAttribute(ads, "currentPage", 1);
		currentPageCount = ads.getRowCount();
	}

	private void readItems(ArrayDataStruct ads, List target) {
		String[] seqs = ads.getColumn("seq");
		String[] titles = ads.getColumn("title");
		String[] times = ads.getColumn("ctime");
		String[] sources = ads.getColumn("source");
		String[] urls = ads.getColumn("url");
		String[] names = ads.getColumn("name");
		String[] codes = ads.getColumn("code");
		for (int i = 0; i < ads.getRowCount(); i++) {
			String title = NewsListSupport.at(titles, i);
			if (title == null || title.trim().length() == 0 || NewsListSupport.at(urls, i) == null) {
				continue;
			}
			NewsGroupItem item = new NewsGroupItem(this);
			item.setSeq(NewsListSupport.at(seqs, i));
			item.setTitle(title.trim());
			item.setDateText(NewsListSupport.at(times, i));
			item.setSource(NewsListSupport.at(sources, i));
			item.setUrl(NewsListSupport.at(urls, i));
			item.setName(NewsListSupport.at(names, i));
			item.setCode(NewsListSupport.at(codes, i));
			item.setPage(currentPage);
			try {
				item.setRead(MiddlewareProxy.getNewsState(Long.parseLong(item.getSeq()), READ_CATEGORY) == MiddlewareProxy.NEWS_READED);
			} catch (RuntimeException e) {
				// a news without a numeric seq has no read state
			}
			target.add(item);
		}
	}

	// ---------------------------------------------------------------- opening a news

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (view == footerView || adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		NewsGroupItem item = (NewsGroupItem) adapter.getItem(position);
		if (item == null) {
			return;
		}
		if (!item.isRead()) {
			item.setRead(true);
			adapter.notifyDataSetChanged();
			NewsListSupport.markRead(item.getSeq(), READ_CATEGORY, item.getPublishTime());
		}
		NewsListSupport.openNews(NewsListSupport.absoluteUrl(url, item.getUrl()), item.getTitle());
	}
}
