package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import unnamed.DataItem2;
import unnamed.NewsGroupItem;
import unnamed.NewsItemClickListener;
import unnamed.NewsListSupport;
import unnamed.PinnedSectionAdapter;

/**
 * A news list grouped by day (PinnedSectionAdapter: a header per date, then the news of that day
 * with their time); a tap opens the news page. The kind of news (newsType: 12 company, 13
 * private placement, 14 industry, 2 a stock's, 0 daily picks) comes from the plain layout
 * attribute newsType; a stock's list also has the stock's name.
 */
public class NewsGundongPinnedSectionListView extends NewsGroup {

	public List newsList;

	public List extraNewsList;

	public boolean itemClicked;

	public int newsType;

	public String stockName;

	public NewsGundongPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from the NewsBase constructor, before field initializers would run; so the fields
	 * are set here.
	 */
	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		super.initAttributes(context, attrs);
		newsType = attrs != null ? attrs.getAttributeIntValue(null, "newsType", 0) : 0;
		newsList = newsItems;
		PinnedSectionAdapter sectionAdapter = new PinnedSectionAdapter(this);
		adapter = sectionAdapter;
		setAdapter(sectionAdapter);
		setOnItemClickListener(new NewsItemClickListener(this));
	}

	public static PinnedSectionAdapter getSectionAdapter(NewsGundongPinnedSectionListView view) {
		return (PinnedSectionAdapter) view.adapter;
	}

	@Override
	protected String getPageName() {
		return "NewsGundongPinnedSectionListView";
	}

	/** The news are grouped by their time (ctime, "yyyy-MM-dd HH:mm:ss"), opened by their address. */
	@Override
	protected void handleData(DataItem2 values) {
		super.handleData(values);
		for (Object o : newsItems) {
			NewsGroupItem item = (NewsGroupItem) o;
			if (item.getBrief() == null) {
				item.setBrief(NewsListSupport.absoluteUrl(url, item.getUrl()));
			}
		}
	}
}
