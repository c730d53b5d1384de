/*
 * Shows a feedback page: a title, a feedback button and a list of question rows, each opening its
 * own link. Items are first parsed from a locally stored JSON file. On each foreground the page
 * either fetches data on a thread pool through FeedBackListLoadTask or posts message 2 to its
 * handler. The static helpers at the end expose private state and methods to the task and handler
 * classes, which use them to parse results, replace feedbackItems, refresh the list and read
 * requestUrl. onRemove clears the handler and the items, after which those helpers return null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.FeedBackContactClickListener;
import unnamed.FeedBackListClickListener;
import unnamed.FeedBackListHandler;
import unnamed.FeedBackListLoadTask;
import unnamed.FeedBackQuestionItem;
import unnamed.FileStorage;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * 功能：意见反馈一级页面
 */

public class FeedBackListPage extends RelativeLayout implements PageLifecycle {

	private TextView titleView;

	private TextView feedbackButton;

	private LinearLayout listContainer;

	/**
	 * Filled from the local file in the two-argument constructor, replaced through
	 * setFeedbackItems, and set to null on removal.
	 */
	private List<FeedBackQuestionItem> feedbackItems;

	/**
	 * Read from resources in onPageFinishInflate; until then it is null and requestItems does
	 * nothing.
	 */
	private String requestUrl;

	private Handler handler = new FeedBackListHandler(this);

	public FeedBackListPage(Context context) {
		super(context);
	}

	public FeedBackListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor loads the stored question list; the other two leave feedbackItems
		// null, so the first onForeground will request data.
		loadQuestionTypes();
	}

	public FeedBackListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
		requestUrl = getResources().getString(R.string.url_feedback_requestUrl);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.feedback_title);
		feedbackButton = (TextView) findViewById(R.id.feedback_button);
		listContainer = (LinearLayout) findViewById(R.id.problem_list_conainer);
		feedbackButton.setOnClickListener(new FeedBackListClickListener(this));
	}

	/**
	 * If the file cannot be opened, feedbackItems keeps its current value. If reading fails part
	 * way, the bytes copied so far are still parsed, and malformed JSON yields a list with only
	 * the items read before the error.
	 */
	private void loadQuestionTypes() {
		InputStream inputStream = FileStorage.openInputStream(getContext(), "feedback_questiontype_info.txt");
		if (inputStream == null) {
			Log.e("FeedBackListPage", "文件读取出错");
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int count = 0;
			// Copies the stream in chunks of up to 1024 bytes until read returns -1 at end of
			// stream.
			while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		feedbackItems = parseItems(out.toString());
	}

	/**
	 * Returns an empty list for null or empty input. Each array element's "title" and "href"
	 * become the item's title and url, and optString gives an empty string for a missing key.
	 */
	private List<FeedBackQuestionItem> parseItems(final String result) {
		List<FeedBackQuestionItem> list = new ArrayList<FeedBackQuestionItem>();
		if (result != null && !"".equals(result)) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = jsonArray.optJSONObject(i);
						FeedBackQuestionItem item = new FeedBackQuestionItem(this);
						item.title = json.optString("title");
						item.url = json.optString("href");
						list.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * 判断requestUrl是否存在，请求数据 使用线程池进行请求
	 */
	@Override
	public void onForeground() {
		applyTheme();
		boolean needRequest = false;
		// A request is needed when there are no items, or when the stored last-request time is 0
		// or at least 86400000 ms (24 hours) old. For example, a time 25 hours ago triggers a
		// fetch, while one 23 hours ago does not.
		if (feedbackItems == null || feedbackItems.size() <= 0) {
			needRequest = true;
		} else {
			long lastTime = PreferenceUtil.getLong(getContext(), "sp_feedback_table", "sp_key_feedback_request_time");
			long timeInterval = System.currentTimeMillis() - lastTime;
			if (lastTime == 0 || 86400000L <= timeInterval) {
				needRequest = true;
			}
		}
		if (needRequest) {
			requestItems();
		} else {
			// Otherwise no request is made, and message 2 is posted to the handler instead.
			handler.sendEmptyMessage(2);
		}
	}

	private void applyTheme() {
		int pageBgColor = ThemeManager.getColor(getContext(), R.color.dynamic_share_bkg);
		int titleTextColor = ThemeManager.getColor(getContext(), R.color.list_item_up_color);
		int buttonTextColor = ThemeManager.getColor(getContext(), R.color.title_bar_button_color_new_style_selector);
		int titleBgColor = ThemeManager.getColor(getContext(), R.color.feedback_title_bg_color);

		int listBgColor = ThemeManager.getColor(getContext(), R.color.web_page_bg_color);
		setBackgroundColor(pageBgColor);
		View emptyView = findViewById(R.id.tip_view);
		emptyView.setBackgroundColor(listBgColor);

		titleView.setBackgroundColor(titleBgColor);
		titleView.setTextColor(titleTextColor);

		feedbackButton.setBackgroundColor(pageBgColor);
		feedbackButton.setTextColor(buttonTextColor);
	}

	/**
	 * 加载意见反馈的问题列表
	 */
	private void requestItems() {
		// With no URL configured, nothing is fetched and the list stays as it is.
		if (requestUrl != null && !"".equals(requestUrl)) {
			ThreadPool.getInstance().execute(new FeedBackListLoadTask(this));
		}
	}

	/**
	 * 填充意见反馈的问题列表
	 */
	private void populateList() {
		// A null or empty list leaves any existing rows in place rather than clearing them.
		if (feedbackItems != null && feedbackItems.size() > 0) {
			listContainer.removeAllViews();
			for (FeedBackQuestionItem question : feedbackItems) {
				String url = question.url;
				// Passing the parent with attachToRoot false gives the row listContainer's layout
				// params without adding it; addView below does that.
				View v = LayoutInflater.from(getContext()).inflate(R.layout.simple_title_item_view, listContainer, false);
				OnClickListener listener = new FeedBackContactClickListener(this, url);
				v.setOnClickListener(listener);
				// Assumes the root view of simple_title_item_view is a TitleItem.
				TitleItem item = (TitleItem) v;
				item.setNameValue(question.title);
				item.initTheme();
				listContainer.addView(item);
			}
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		if (handler != null) {
			// Drops pending messages so none reach the page after removal. getHandler returns
			// null from then on.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (feedbackItems != null) {
			feedbackItems.clear();
			feedbackItems = null;
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}

	@Override
	public void onActivity() {
	}

	/**
	 * These static accessors let the handler and load task classes reach private members; each one
	 * acts only on the page passed in.
	 */
	public static List<FeedBackQuestionItem> parseItems(FeedBackListPage page, String result) {
		return page.parseItems(result);
	}

	public static List<FeedBackQuestionItem> setFeedbackItems(FeedBackListPage page, List<FeedBackQuestionItem> items) {
		page.feedbackItems = items;
		return items;
	}

	public static void refreshList(FeedBackListPage page) {
		page.populateList();
	}

	public static String getRequestUrl(FeedBackListPage page) {
		return page.requestUrl;
	}

	public static Handler getHandler(FeedBackListPage page) {
		return page.handler;
	}

}
