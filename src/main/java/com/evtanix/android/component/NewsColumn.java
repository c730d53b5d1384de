/*
 * News list that fetches a URL-configured list when brought to the foreground and shows one row
 * per news item. handleData turns an ArrayDataStruct into NewsItem2 objects in newsItems. Only
 * when onRequestStatus later reports status 2 does refreshAdapter copy them into the adapter,
 * while statuses 4 to 7 show error toasts. A click reports the action and passes the item to the
 * middleware. The page hides the title bar and shows the bottom bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ArrayDataStruct;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.DataItem2;
import unnamed.DefaultDataRequest;
import unnamed.FrameActionBase;
import unnamed.KefuHelper;
import unnamed.Logger;
import unnamed.NewsColumnAdapter;
import unnamed.NewsItem2;
import unnamed.PageLifecycle;
import unnamed.StockInfo2;
import unnamed.StyleAttrs;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import com.evtanix.plat.android.R;

/**
 * 资讯列表部件
 * 
 */
public class NewsColumn extends NewsBase implements AdapterView.OnItemClickListener, PageLifecycle, ComponentContainer
{
	public static final String TAG = "NewsColumn";

	/**
	 * Read from the first NewsGroup style attribute, and -1 when that attribute is absent.
	 */
	protected int channelType;

	protected boolean firstLoad;

	private NewsColumnAdapter adapter;

	private List newsItems;

	/**
	 * Holds the milliseconds at which the last load started. While it is 0, the five-minute test
	 * in onForeground always passes.
	 */
	private long lastLoadTime = 0;
	
	private int itemCount;

	public NewsColumn(Context context)
	{
		this(context, null);
	}

	public NewsColumn(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NewsColumn(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void initAttributes(Context context, AttributeSet attrs)
	{
		// This runs from the NewsBase constructor, before this class's field initializers. Fields
		// assigned here, such as adapter, newsItems and firstLoad, must have no initializer, or
		// the initializer would overwrite them after this method returns.
		super.initAttributes(context, attrs);
		if (context != null && attrs != null)
		{
			TypedArray t = context.obtainStyledAttributes(attrs, StyleAttrs.NewsGroup);
			channelType = t.getInt(0, -1);
			t.recycle();
		}

		setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		adapter = new NewsColumnAdapter(this);
		setOnItemClickListener(this);
		setAdapter(adapter);
		newsItems = new ArrayList();
		firstLoad = true;
	}

	@Override
	protected String getPageName()
	{
		return TAG;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Positions outside the adapter's current range are ignored before the item is read.
		if (position >= 0 && adapter != null && adapter.getCount() > position)
		{
			recordItemClick(position);
			NewsItem2 item = adapter.getNewsItem(position);
			// The clicked item is carried as the payload of a frame action with page id 2707,
			// which is handed to the middleware.
			ActionRequest2 actionRequest = new ActionRequest2(0, 2707);
			FrameActionBase actionBase = new FrameActionBase(19, item);
			actionBase.pageId = 2707;
			actionBase.syncFrame();
			actionRequest.setParam(actionBase);
			MiddlewareProxy.executorAction(actionRequest);
		}
	}

	/**
	 * 记录列表项点击
	 */
	private void recordItemClick(int position)
	{
		if (position >= 0)
		{
			String cbasId = KefuHelper.buildId(null, String.valueOf(2707));
			StockInfo2 info = new StockInfo2(cbasId, null, null);
			BehaviorReporter.reportAction(NewsItem2.getCategoryCode(position), info);
		}

	}

	@Override
	public void onPageFinishInflate()
	{
	}

	public int OnNotifyProcess(String msg)
	{
		return 0;
	}

	@Override
	public void onBackground()
	{
	}

	private void applyTheme()
	{
		final int divideColor = ThemeManager.getColor(getContext(), R.color.divider_color);
		setDivider(new ColorDrawable(divideColor));
		setDividerHeight(1);

		setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_selected_bg));
		setCacheColorHint(getResources().getColor(R.color.list_view_selector));
	}

	@Override
	public void onForeground()
	{
		applyTheme();

		// The first foreground with a URL loads with a waiting message. Later foregrounds reload
		// quietly, and only once 5 * 60 * 1000 = 300000 ms have passed since the last load, so
		// returning after 2 minutes does nothing.
		if (url != null && firstLoad)
		{
			firstLoad = false;
			// An existing dataRequest is reused, and a DefaultDataRequest is created only when
			// none exists.
			if(dataRequest == null) {
				dataRequest = new DefaultDataRequest();
			}
			Logger.debug(TAG, url);
			lastLoadTime = new Date().getTime();
			requestDataWithHint(url, dataRequest, "正在加载数据...");
		}
		else if (new Date().getTime() - lastLoadTime >= 5 * 60 * 1000)
		{
			lastLoadTime = new Date().getTime();
			loadData(url, dataRequest);
		}
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public boolean onMenuItemSelected(MenuItem paramMenuItem)
	{
		return false;
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void parseRuntimeParam(ActionItem paramActionItem)
	{
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitleBarVisible(false);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return true;
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}

	@Override
	public void onRequestStatus(int status)
	{
		super.onRequestStatus(status);
		switch (status)
		{
		case 2:
			refreshAdapter();
			break;
		case 4:
			ToastMaker.makeText(getContext(), "请求失败！", 2000, 3).show();
			break;
		case 5:
			ToastMaker.makeText(getContext(), "请求超时！", 2000, 3).show();
			break;
		case 6:
			ToastMaker.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
			break;
		case 7:
			ToastMaker.makeText(getContext(), "数据异常！", 2000, 3).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新adapter赋值
	 * */
	private void refreshAdapter()
	{
		// An empty list leaves the adapter's current rows shown. Otherwise the adapter is cleared
		// and refilled in list order.
		if (newsItems != null && newsItems.size() > 0)
		{
			int mLength = newsItems.size();
			adapter.clear();
			for (int i = 0; i < mLength; i++)
			{
				adapter.addItem((NewsItem2) newsItems.get(i));
			}
		}
	}

	@Override
	protected void handleData(DataItem2 values)
	{
		if (values instanceof ArrayDataStruct)
		{
			ArrayDataStruct arrayNews = (ArrayDataStruct) values;
			String[] names = arrayNews.getValues("name");
			String[] sources = arrayNews.getValues("today");
			String[] ids = arrayNews.getValues("url");
			itemCount = arrayNews.getRowCount();
			// newsItems is cleared only for a non-empty response, so an empty response keeps the
			// previous items, matching refreshAdapter. The name, today and url arrays must each
			// hold at least itemCount entries.
			if (itemCount > 0)
			{
				newsItems.clear();
			}
			String[] titles = new String[itemCount];

			for (int i = 0; i < itemCount; i++)
			{
				NewsItem2 newsItem = new NewsItem2();
				newsItem.setUrlFromId(ids[i]);
				newsItem.setTitle(names[i]);
				newsItem.setSource(sources[i]);
				newsItems.add(newsItem);
				titles[i] = names[i];
			}

		}
	}

}
