package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ArrayDataStruct;
import unnamed.DataItem2;
import unnamed.DataRequest;
import unnamed.DefaultDataRequest;
import unnamed.DownloadManager2;
import unnamed.NewsDownloadCallback;
import unnamed.NewsItem3;
import unnamed.NewsListAdapter2;
import unnamed.NewsListSupport;
import unnamed.NewsReadStateUpdater;
import unnamed.NewsTouTiaoHandler;
import unnamed.PageLifecycle;
import unnamed.PendingFileCollector;
import unnamed.ThreadPool;

/**
 * The headlines: news of the service a page at a time (rows seq, title, ctime, source, url and an
 * optional picture address img), the first shown as the large picture over its title. Pictures are downloaded to
 * the cache under the hash of their address; a tap opens the news in the news page.
 */
public class NewsTouTiao extends NewsBase implements PageLifecycle, AdapterView.OnItemClickListener, View.OnClickListener {

	/** A list older than this is loaded again when it comes to the front. */
	private static final long REFRESH_INTERVAL = 5 * 60 * 1000;

	public NewsListAdapter2 adapter;
	public List newsList;
	public DataRequest newsRequest;
	public View footerView;
	public int newsCount;
	public int currentPage;
	public int pageCount;
	public boolean scrollToTop;
	public int itemLayoutId;

	private Handler handler;
	private String imageDir;
	/** Hashes of the pictures still to download. */
	private Set pendingImages;
	/** Picture address of each hash. */
	private HashMap imageUrls;
	private List itemViews;
	private long lastRequestTime;
	private String nextPageUrl;

	public NewsTouTiao(Context context) {
		super(context);
	}

	public NewsTouTiao(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsTouTiao(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called from the NewsBase constructor, before this class's field initializers would run.
	 */
	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		super.initAttributes(context, attrs);
		newsList = new ArrayList();
		pendingImages = new HashSet();
		imageUrls = new HashMap();
		itemViews = new ArrayList();
		newsRequest = new DefaultDataRequest();
		dataRequest = newsRequest;
		itemLayoutId = extraResId;
		imageDir = context.getCacheDir() + File.separator + "newsImage" + File.separator;
		handler = new NewsTouTiaoHandler(this);
		footerView = NewsListSupport.createFooter(context, this);
		adapter = new NewsListAdapter2(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	protected String getPageName() {
		return "NewsTouTiao";
	}

	/**
	 * @return whether the picture of the news is in the cache
	 */
	public boolean isImageReady(NewsItem3 item) {
		String name = item.getImagePath();
		if (name == null) {
			return true;
		}
		synchronized (pendingImages) {
			return !pendingImages.contains(name) && new File(imageDir, name).exists();
		}
	}

	/**
	 * Requests the first page.
	 */
	public void requestNews(DataRequest request) {
		lastRequestTime = new Date().getTime();
		requestData(url, request, false);
	}

	// ---------------------------------------------------------------- page lifecycle

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
		if (!isRequesting() && (newsList.isEmpty() || new Date().getTime() - lastRequestTime >= REFRESH_INTERVAL)) {
			scrollToTop = true;
			handler.sendEmptyMessage(2);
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

	/**
	 * The footer: loads the next page.
	 */
	@Override
	public void onClick(View v) {
		if (nextPageUrl != null && !isRequesting()) {
			requestData(nextPageUrl, newsRequest, false);
		}
	}

	// ---------------------------------------------------------------- answers

	/**
	 * Takes in a page (off the main thread): the first replaces the list. The read states are then
	 * looked up and the list shown (message 3), the footer set (message 5) and the missing pictures
	 * downloaded (message 6).
	 */
	@Override
	protected void handleData(DataItem2 values) {
		if (!(values instanceof ArrayDataStruct)) {
			return;
		}
		ArrayDataStruct ads = (ArrayDataStruct) values;
		currentPage = NewsListSupport.intAttribute(ads, "currentPage", 1);
		pageCount = NewsListSupport.intAttribute(ads, "pages", 1);
		nextPageUrl = currentPage < pageCount && url != null
				? url + (url.indexOf('?') >= 0 ? "&" : "?") + "page=" + (currentPage + 1) : null;
		List items = currentPage <= 1 ? new ArrayList() : new ArrayList(newsList);
		String[] seqs = ads.getColumn("seq");
		String[] titles = ads.getColumn("title");
		String[] times = ads.getColumn("ctime");
		String[] sources = ads.getColumn("source");
		String[] urls = ads.getColumn("url");
		String[] images = ads.getColumn("img");
		List imageNames = new ArrayList();
		for (int i = 0; i < ads.getRowCount(); i++) {
			if (NewsListSupport.at(titles, i) == null || NewsListSupport.at(urls, i) == null) {
				continue;
			}
			NewsItem3 item = new NewsItem3(this);
			item.setNewsId(NewsListSupport.at(seqs, i));
			item.setTitle(NewsListSupport.at(titles, i).trim());
			item.setPublishTime(NewsListSupport.at(times, i));
			item.setSource(NewsListSupport.at(sources, i));
			item.setUrl(NewsListSupport.at(urls, i));
			item.setSortKey(items.size());
			String image = NewsListSupport.at(images, i);
			if (image != null && image.length() > 0) {
				String address = NewsListSupport.absoluteUrl(url, image);
				String name = getImageFileName(this, address);
				imageUrls.put(name, address);
				item.setImagePath(name);
				imageNames.add(address);
			}
			items.add(item);
		}
		newsCount = items.size();
		new NewsReadStateUpdater(this, items).run();
		handler.sendEmptyMessage(5);
		new PendingFileCollector(this, (String[]) imageNames.toArray(new String[imageNames.size()])).run();
		handler.sendEmptyMessage(6);
	}

	/**
	 * Starts the downloads of the pictures still missing.
	 */
	private void downloadPendingImages() {
		List names;
		synchronized (pendingImages) {
			names = new ArrayList(pendingImages);
		}
		NewsDownloadCallback callback = new NewsDownloadCallback(this);
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			EQSiteInfoBean bean = new EQSiteInfoBean();
			bean.setUrl((String) imageUrls.get(name));
			bean.setFileName(name);
			bean.setFileDir(imageDir);
			DownloadManager2.getInstance().download(bean, callback);
		}
	}

	/**
	 * The first news's row (the adapter's picture row) shows the news's title under its picture.
	 */
	@Override
	protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		TextView title = (TextView) child.findViewById(R.id.news_top_title);
		if (title != null && adapter.getCount() > 0) {
			title.setText(adapter.getNewsAt(0).getTitle());
			title.setTextColor(ThemeManager.getColor(getContext(), R.color.global_text_item));
		}
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	// ---------------------------------------------------------------- opening a news

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (view == footerView || position < 0 || position >= adapter.getCount()) {
			return;
		}
		NewsItem3 item = adapter.getNewsAt(position);
		if (!item.isRead()) {
			item.setRead(true);
			adapter.notifyDataSetChanged();
			NewsListSupport.markRead(item.getNewsId(), null, item.getPublishDate());
		}
		NewsListSupport.openNews(NewsListSupport.absoluteUrl(url, item.getUrl()), item.getTitle());
	}

	// ---------------------------------------------------------------- for the helpers

	/** Notes the time of the last request. */
	public static void setLastRequestTime(NewsTouTiao owner, long time) {
		owner.lastRequestTime = time;
	}

	/** The count of news the adapter shows. */
	public static void setNewsCount(NewsTouTiao owner, int count) {
		owner.newsCount = count;
	}

	/**
	 * @return the address of the next page, null on the last
	 */
	public static String getNextPageUrl(NewsTouTiao owner) {
		return owner.nextPageUrl;
	}

	/**
	 * @return the file name a picture address is kept under: the hex MD5 of the address
	 */
	public static String getImageFileName(NewsTouTiao owner, String address) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(address.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	/** Downloads the pictures still missing. */
	public static void downloadPendingImages(NewsTouTiao owner) {
		owner.downloadPendingImages();
	}

	/** The picture folder (with a trailing separator). */
	public static String getImageDir(NewsTouTiao owner) {
		return owner.imageDir;
	}

	public static Handler getNewsHandler(NewsTouTiao owner) {
		return owner.handler;
	}

	/** Hashes of the pictures still to download; lock it while using it. */
	public static Set getPendingImages(NewsTouTiao owner) {
		return owner.pendingImages;
	}

	/** The row views made so far. */
	public static List getItemViews(NewsTouTiao owner) {
		return owner.itemViews;
	}
}
