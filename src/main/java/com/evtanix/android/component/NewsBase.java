/*
 * Abstract list view that serves as the base for news pages fetching data from a configured URL
 * through a NewsRequester. The constructors build the requester, named by getPageName(), and
 * register this view as its listener. They then read url, extraResId and cacheDir from XML
 * attributes before calling the initAttributes hook. The requester calls back into
 * changeInfoStatus, which stores the status and posts a handler message, and into handleStruct,
 * which passes parsed data to the subclass's handleData.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.DataItem2;
import unnamed.DataRequest;
import unnamed.NewsBaseHandler;
import unnamed.NewsFileLoadTask;
import unnamed.NewsRequester;
import unnamed.NewsRequestListener;
import unnamed.StyleAttrs;
import unnamed.ThreadPool;
import unnamed.ToastMaker;

/**
 * 资讯接口类部件
 *
 */
public abstract class NewsBase extends ListView implements NewsRequestListener
{

	public static final int WHAT_STATUS_CHANGED = 0;
	public static final String TIME_FROM_LINUX_WIN = "000";
	public static final String TAG = "NewsBase";
	public static final int LOAD_CACHE_SUCCESS = 8;
	/**
	 * 资讯接口URL地址
	 */
	public  String url;
	
	/**
	 * 默认url
	 */
	public String defaultUrl;

	
	private int status;

	/**
	 * Returns the status last stored by setStatusAndNotify. This can differ from getStatus(),
	 * which asks the requester instead.
	 */
	public static int getStatusField(NewsBase newsBase){
		return newsBase.status;
	}
	
	
	private int firstVisiblePosition = -1;
	

	/**
	 * 附加资源ID
	 */
	public int extraResId;
	
	/**
	 * 资讯缓存目录
	 */
	protected String cacheDir;

	/**
	 * Request管理类，处理请求响应
	 */
	protected NewsRequester requestManager;
	protected DataRequest dataRequest;
	public PullToRefreshExpandableListView pullRefreshView;
	
	/**
	 *  Handler，分发状态变化消息
	 */
	private Handler handler = new NewsBaseHandler(this);

	public NewsBase(Context context)
	{
		// Passing null attrs makes parseAttributes skip attribute reading, so url, defaultUrl and
		// cacheDir stay null, but initAttributes still runs.
		this(context, null);
	}

	/**
	 * This constructor and the three-argument constructor create the request manager and register
	 * this view as its listener.
	 */
	public NewsBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// getPageName() is called here before subclass field initializers have run, so an override
		// must not depend on the subclass's instance fields.
		requestManager = new NewsRequester(context, getPageName());
		requestManager.setListener(this);
		parseAttributes(context, attrs);
	}

	public NewsBase(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		requestManager = new NewsRequester(context, getPageName());
		requestManager.setListener(this);
		parseAttributes(context, attrs);
	}

	protected abstract String getPageName();
	protected abstract void handleData(DataItem2 values);

	/**
	 * 获取请求状态
	 */
	public int getStatus()
	{
		return requestManager.getStatus();
	}
	
	public boolean isRequesting(){
		return requestManager.isRequesting();
	}

	/**
	 * 解析属性配置
	 */
	private final void parseAttributes(Context context, AttributeSet attrs)
	{
		if (context != null && attrs != null)
		{
			TypedArray t = context.obtainStyledAttributes(attrs, StyleAttrs.NewsBase);
			int resId = t.getResourceId(0, -1);
			// A missing first attribute leaves url and defaultUrl unchanged, and the second
			// attribute defaults to 0.
			if (resId != -1)
			{
				url = getResources().getString(resId);
				url = HexinUtils.formatNewsUrl(url, null);
				defaultUrl = url;
			}
			extraResId = t.getResourceId(1, 0);
			t.recycle();
			// loadInformationCache looks up cached files as the app cache dir, then
			// infomationCache, then the file name.
			cacheDir = context.getCacheDir() + File.separator + "infomationCache" + File.separator;
		}
		initAttributes(context, attrs);
	}

	/**
	 * 属性配置初始化
	 */
	protected void initAttributes(Context context, AttributeSet attrs)
	{

	}

	protected void loadData(String url, DataRequest dataRequest)
	{
		requestData(url, dataRequest, false);
	}
	
	protected void requestData(String url, DataRequest dataRequest, boolean requestingShow)
	{
		// Records the send time on the pull-to-refresh view when it is the news variant, then
		// requests with no extra arguments.
		if(pullRefreshView instanceof NewsPullToRefreshComponent)
			((NewsPullToRefreshComponent) pullRefreshView).setRequestTimeBefore(System.currentTimeMillis());
		requestManager.request(url, dataRequest,null,null,requestingShow);
	}
	
	protected void requestDataWithHint(String url, DataRequest dataRequest, String waitingMessage)
	{
		if(pullRefreshView instanceof NewsPullToRefreshComponent)
			((NewsPullToRefreshComponent) pullRefreshView).setRequestTimeBefore(System.currentTimeMillis());
		requestManager.requestWithMessage(url, dataRequest, waitingMessage);
	
	
	}
	
	
	
	public void requestWhenPullToFresh(){
		if(url!=null){
			// A URL holding both "stock_mlist" and an unfilled %s first gets prepareStockUrl(), a
			// no-op here, to fill it in. If the placeholder is still there, the refresh header is
			// reset and a toast is shown instead of a request. Otherwise the request is sent with
			// the showing flag set to true.
			if(url.indexOf("stock_mlist")!=-1&&url.indexOf("%s")!=-1){
				prepareStockUrl();
			}
			if(url.indexOf("stock_mlist")!=-1&&url.indexOf("%s")!=-1){
				if(pullRefreshView!=null){
					pullRefreshView.resetHeader();
				}
				ToastMaker.makeText(getContext(), "您未添加自选股", 2000, 3).show();
			}else{
				if(pullRefreshView instanceof NewsPullToRefreshComponent){
					((NewsPullToRefreshComponent) pullRefreshView).setRequestTimeBefore(System.currentTimeMillis());
				}
				requestData(url, dataRequest, true);
			}
		}
	}
	
	protected void prepareStockUrl() {
		
	}

	protected void cancelRequest()
	{
		if (requestManager != null)
		{
			requestManager.cancel();
		}
	}

	public void onRequestStatus(int status)
	{

	}

	/**
	 * 设置当前状态，发送消息给handler,由handler触发相关动作
	 */
	protected void setStatusAndNotify(int status)
	{
		// The field is set before the message is sent, so code reading it when WHAT_STATUS_CHANGED
		// is handled sees the new value; the message itself carries no status.
		this.status = status;
		handler.sendMessage(handler.obtainMessage(WHAT_STATUS_CHANGED));
	}

	/**
	 * pullToRefresh开启时，将父控件传递给主控件
	 */
	public void setPullToRefresh(PullToRefreshExpandableListView otr)
	{
		pullRefreshView = otr;
	}

	/**
	 * 返回刷新时间
	 */
	public String getRefreshShowTime(Date date)
	{
		String fs = "";
		if (null != date)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			Calendar refreshCal = Calendar.getInstance();
			refreshCal.setTime(date);
			SimpleDateFormat sdf = new SimpleDateFormat();
			// Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR. A date falling on today
			// prints as HH:mm, and any other date prints as month and day.
			if (refreshCal.get(1) == cal.get(1) && refreshCal.get(6) == cal.get(6))
			{
				sdf.applyPattern("HH:mm");
			}
			else
			{
				sdf.applyPattern("MM月dd日");
			}
			fs = sdf.format(date);
		}
		return fs;
	}

	public String getRefreshShowTime(String time)
	{
		String fs = "";
		if (time != null && HexinUtils.isDigital(time))
		{
			// Digit strings shorter than 11 characters are taken as seconds and padded to
			// milliseconds, so "1234567890" becomes 1234567890000. Null or non-digit input returns
			// the empty string.
			if (time.length() < 11)
			{
				time += TIME_FROM_LINUX_WIN;
			}
			Date refreshTime = new Date(Long.parseLong(time));
			fs = getRefreshShowTime(refreshTime);
		}
		return fs;
	}

	@Override
	public final void changeInfoStatus(int status)
	{
		setStatusAndNotify(status);
	}

	@Override
	public final void handleStruct(DataItem2 struct)
	{
		handleData(struct);
	}

	public void onStructReceived(DataItem2 dataItem)
	{

	}
	
	public void loadInformationCache(String fileName,DataRequest processor){
		String path = cacheDir+fileName;
		File file = new File(path);
		// The load task is scheduled only when the file exists, and it runs on the shared pool
		// rather than the calling thread.
		if(file.exists()){
			ThreadPool.getExecutor().execute(new NewsFileLoadTask(this, path, processor));
		}
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			firstVisiblePosition = getFirstVisiblePosition();
		}
	}
	
}
