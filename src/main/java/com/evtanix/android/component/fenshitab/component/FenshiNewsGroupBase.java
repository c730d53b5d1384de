/*
 * Base of the news lists. Each constructor creates a NewsRequester named by getComponentName and
 * registers the list as its listener. The requester reports through changeInfoStatus, which goes
 * to onStatusChanged to record the status and post WHAT_STATUS_CHANGED to a BaseHandler. It also
 * reports through handleStruct, which keeps the answer and hands it to onStructData of the
 * subclass. newsUrl and a placeholder come from styled attributes, and two helpers format answer
 * times for display.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseHandler;
import unnamed.DataItem2;
import unnamed.DataRequest;
import unnamed.InfoCacheLoadTask;
import unnamed.NewsRequestListener;
import unnamed.NewsRequester;
import unnamed.StyleAttrs;
import unnamed.ThreadPool;

public abstract  class FenshiNewsGroupBase extends FenshiListBaseContent implements NewsRequestListener{
	public static final String TAG = "NewsBase";
	/**
	 * Also posted to the subclass handlers on status 2.
	 */
	public static final int WHAT_STATUS_CHANGED = 0;
	public static final int LOAD_CACHE_SUCCESS = 8;
	/**
	 * 将正在加载的占位图标描述图标传入
	 */
	public int placeholderResId;
	//新闻列表请求的URL
	protected String newsUrl;
	/**
	 * Appended to a time in seconds to turn it into milliseconds.
	 */
	public static final String TIME_FROM_LINUX_WIN = "000";
	private int statusCode;
	protected String defaultUrl;
	protected NewsRequester requester;
	protected DataRequest cache;
	private String cacheDir;
	/** The last answer read, which the status handler hands to onStructReceived. */
	private DataItem2 struct;

	protected abstract String getComponentName();

	public static int getStatusCode(FenshiNewsGroupBase StockInfoGroupBase){
		return StockInfoGroupBase.statusCode;
	}

	public static DataItem2 getStruct(FenshiNewsGroupBase base) {
		return base.struct;
	}

	private Handler handler = new BaseHandler(this);

	public FenshiNewsGroupBase(Context context) {
		// Passes null attributes, so no styled attributes are read and newsUrl, defaultUrl and
		// cacheDir stay null.
		this(context, null);
	}
	
	public FenshiNewsGroupBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getComponentName runs here, before the fields of the subclass are set, so it must not
		// read them.
		requester = new NewsRequester(context, getComponentName());
		requester.setListener(this);
		initAttributes(context, attrs);
	}

	public FenshiNewsGroupBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		requester = new NewsRequester(context, getComponentName());
		requester.setListener(this);
		initAttributes(context, attrs);
	}

	public int getStatus() {
		return requester.getStatus();
	}

	public boolean isRequesting() {
		return requester.isRequesting();
	}

	//初始化属性对象
	private final void initAttributes(Context context, AttributeSet attributeset){
		if (context != null && attributeset != null) {
			// Index 0 is the list URL resource, with -1 marking it absent. Index 1 is the
			// placeholder, 0 when absent.
			TypedArray typedarray = context.obtainStyledAttributes(attributeset, StyleAttrs.NewsBase);
			//获取新闻列表数据的URL
			int entryId = typedarray.getResourceId(0, -1);
			if (entryId != -1) {
				newsUrl = getResources().getString(entryId);
				newsUrl = HexinUtils.formatNewsUrl(newsUrl,null);
				defaultUrl = newsUrl;
			}

			placeholderResId = typedarray.getResourceId(1, 0);

			typedarray.recycle();
			// cacheDir is set only when attributes are given.
			cacheDir = (new StringBuilder()).append(context.getCacheDir())
					.append(File.separator).append("infomationCache").append(File.separator).toString();
		}
        onInitAttributes(context, attributeset);
	}

    /**
     * 为派生类保留的
     * @param context
     * @param attributeset
     */
    protected void onInitAttributes(Context context, AttributeSet attributeset){
    }
	
	protected void requestNews(String url, DataRequest cache) {
		requestNewsWithFlag(url, cache, false);
	}
	
	protected void requestNewsWithFlag(String url, DataRequest cache, boolean refresh) {
		// Passes null for the cache directory and file name, unlike
		// FenshiGGNewsComponent.requestNewsList.
		requester.request(url, cache, null, null, refresh);
	}

	//取消请求
	protected void cancelRequest() {
		if (requester != null)
			requester.cancel();
	}

	//子类需要对status的方法
	public void onSubStatus(int key) {

	}

    protected void onStatusChanged(int i) {
        // The status is stored before the message is posted, so getStatusCode already returns it
        // when the message is handled.
        statusCode = i;
        handler.sendMessage(handler.obtainMessage(WHAT_STATUS_CHANGED));
    }

	/**
	 * 返回   MM月dd日 或 HH:mm 格式的时间
	 * @param date
	 * @return
	 */
	public String getRefreshShowTime(Date date){
		String showTime = "";
		if(date != null){
			Calendar nowCalendar = Calendar.getInstance();
			nowCalendar.setTime(new Date());

			Calendar curCalendar = Calendar.getInstance();
			curCalendar.setTime(date);
			
			SimpleDateFormat sdf=new SimpleDateFormat();
			// The same day of the same year as now gives "HH:mm", such as "09:30". Any other day
			// gives month and day.
			if(curCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
					&& curCalendar.get(Calendar.DAY_OF_YEAR)==nowCalendar.get(Calendar.DAY_OF_YEAR)){
				sdf.applyPattern("HH:mm");
			}else{
				sdf.applyPattern("MM月dd日");
			}
			showTime=sdf.format(date);
		}
		
		return showTime;
	}
	
	/**
	 * 时间为秒，如：1340874053<br/>
	 * 格式化为毫秒，如：1340874053000<br/>
	 * @param timeStr 秒-如：1340874053
	 * @return
	 */
	public String getRefreshShowTime(String timeStr){
		String showTime = "";
		if(timeStr != null && HexinUtils.isDigital(timeStr)){
			//不足11位视为秒，补齐为毫秒
			if (timeStr.length() < 11) {
				timeStr += TIME_FROM_LINUX_WIN;
			}
			// "1700000000" becomes 1700000000000, while a 13-digit value is used as milliseconds
			// unchanged.
			Date date=new Date(Long.parseLong(timeStr));
			showTime=getRefreshShowTime(date);
		}
		
		return showTime;
	}

	@Override
	public final void changeInfoStatus(int status){
        onStatusChanged(status);
	}

	@Override
	public final void handleStruct(DataItem2 data){
		// The answer is kept before onStructData runs, so getStruct returns it during and after
		// parsing.
		struct = data;
		onStructData(data);
	}

    /**
     * 保留给派生类
     * @param data
     */
    public void onStructReceived(DataItem2 data){
    }

	public void loadInfomaitionCache(String ctime, DataRequest cache){
		// The file is named by ctime inside cacheDir, and it is read on the thread pool only if it
		// exists.
		String fileName = (new StringBuilder()).append(cacheDir)
				.append(ctime).toString();
		File file = new File(fileName);
		if (file.exists()){
			ThreadPool threadpool = ThreadPool.getInstance();
			threadpool.execute(new InfoCacheLoadTask(this,fileName,cache));
		}
	}

	protected abstract void onStructData(DataItem2 dataItem2);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(android.os.Build.VERSION.SDK_INT >= 14)
		{
		}
	}
}
