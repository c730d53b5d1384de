package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.CacheEntry;
import unnamed.DialogDismissListener13;
import unnamed.DialogFactory;
import unnamed.MessageExpandableAdapter;
import unnamed.MessageGroup;
import unnamed.MessageGroupClickListener;
import unnamed.MessageLoadTask;
import unnamed.MessageRefreshRunnable;
import unnamed.MessageScrollListener;
import unnamed.MessageTimeComparator;
import unnamed.NotificationSettingCancelListener;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.QuoteRequest;
import unnamed.SafeDialog;
import unnamed.ThreadPool;
import unnamed.ZxDetailData;

/**
 * The message center: the user's messages from the message service (message_center_url with type
 * "new" and the time of the newest message shown, or "old" and the time of the oldest; answer JSON
 * {"messages": [{"id", "content", "time" (seconds), "url"}]}), newest first, grouped by day.
 * Pulling down loads newer messages, pulling up older ones; a tap marks a message read and opens
 * it in the news page.
 */
public class MessageCenterNew extends PullToRefreshExpandableListView<ExpandableListView> implements PageLifecycle,
		ExpandableListView.OnChildClickListener {

	public static final String TAG = "MessageCenterNew";
	public static final String TYPE_NEW = "new";
	public static final String TYPE_OLD = "old";
	/** The kind of list (layout attribute viewType) whose messages show at most four lines. */
	public static final int BMSGTYPE_TXXX = 1;
	/** Kinds of messages the news page opens (ZxDetailData.operateType). */
	public static final int OPERATYPE_ZNX = 1;
	public static final int OPERATYPE_PUSH = 2;

	private static final String READ_PREFERENCES = "message_center_read";

	public ArrayList groupList;
	public ArrayList messageList;
	public HashMap readStatusMap;
	public MessageTimeComparator timeComparator;
	/** Whether the next load is to be merged with the messages shown. */
	public boolean needMergeCache;

	private MessageExpandableAdapter adapter;
	private Handler uiHandler;
	private boolean canLoadMore;
	private int firstVisible;
	private SimpleDateFormat dateFormat;

	public MessageCenterNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		groupList = new ArrayList();
		messageList = new ArrayList();
		readStatusMap = new HashMap(context.getSharedPreferences(READ_PREFERENCES, Context.MODE_PRIVATE).getAll());
		timeComparator = new MessageTimeComparator(this);
		uiHandler = new Handler(Looper.getMainLooper());
		dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		canLoadMore = true;
		adapter = new MessageExpandableAdapter(this, timeComparator);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new MessageGroupClickListener(this));
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(new MessageScrollListener(this));
		setOnRefreshListener(this);
	}

	@Override
	public ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context);
	}

	// ---------------------------------------------------------------- loading

	@Override
	public void onRefresh(int refreshType) {
		if (refreshType == REFRESH_OLDER) {
			if (canLoadMore && !messageList.isEmpty()) {
				CacheEntry last = (CacheEntry) messageList.get(messageList.size() - 1);
				load(TYPE_OLD, last.savedAt / 1000);
			} else {
				onRefreshComplete();
			}
		} else {
			load(TYPE_NEW, messageList.isEmpty() ? 0 : ((CacheEntry) messageList.get(0)).savedAt / 1000);
		}
	}

	/**
	 * Loads a page of messages: those newer (TYPE_NEW) or older (TYPE_OLD) than the time (seconds).
	 */
	private void load(String type, long time) {
		String url = String.format(getResources().getString(R.string.message_center_url), type, time);
		ThreadPool.getInstance().execute(new MessageLoadTask(this, TYPE_NEW.equals(type), url, type,
				needMergeCache ? new ArrayList(messageList) : null));
	}

	/**
	 * Shows the groups of the messages (normal) or the empty list.
	 */
	public void showNormal(boolean normal) {
		adapter.notifyDataSetChanged();
		for (int i = 0; normal && i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	// ---------------------------------------------------------------- opening a message

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		CacheEntry entry = (CacheEntry) adapter.getChild(groupPosition, childPosition);
		readStatusMap.put(buildReadKey(this, entry.key, entry.savedAt), Boolean.TRUE);
		ThreadPool.getInstance().execute(new MessageRefreshRunnable(this));
		adapter.notifyDataSetChanged();
		ZxDetailData detail = new ZxDetailData();
		detail.operateType = OPERATYPE_ZNX;
		detail.title = entry.value;
		detail.url = entry.request != null ? entry.request.host : null;
		ActionRequest2 request = new ActionRequest2(1, 2704);
		request.setParam(new ActionItem(37, detail));
		MiddlewareProxy.executorAction(request);
		return true;
	}

	// ---------------------------------------------------------------- page lifecycle

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
		showNotificationSetting();
		if (messageList.isEmpty()) {
			load(TYPE_NEW, 0);
		}
	}

	/**
	 * Until the user cancels it, the centre offers the settings of the push notifications (3821).
	 */
	private void showNotificationSetting() {
		if (PreferenceUtil.getBoolean(getContext(), "sp_messagenotify_setting", "sp_key_is_show_setting_notification", false)) {
			return;
		}
		final SafeDialog dialog = DialogFactory.createTwoButtonDialog(getContext(),
				getResources().getString(R.string.dialog_title), getResources().getString(R.string.message_notification_setting),
				getResources().getString(R.string.alert_dialog_cancel), getResources().getString(R.string.message_notification_goto));
		dialog.setOnCancelListener(new NotificationSettingCancelListener(this));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogDismissListener13(this, dialog));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MiddlewareProxy.executorAction(new ActionRequest2(1, 3821));
			}
		});
		dialog.show();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		uiHandler.removeCallbacksAndMessages(null);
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

	// ---------------------------------------------------------------- for the helpers

	public static String buildReadKey(MessageCenterNew center, String key, long savedAt) {
		return key + "_" + savedAt;
	}

	/** Rows are bound once messages were grouped. */
	public static boolean canBindItems(MessageCenterNew center) {
		return !center.groupList.isEmpty();
	}

	public static SimpleDateFormat getDateFormat(MessageCenterNew center) {
		return center.dateFormat;
	}

	public static Context getHostContext(MessageCenterNew center) {
		return center.getContext();
	}

	public static LayoutInflater getInflater(MessageCenterNew center) {
		return LayoutInflater.from(center.getContext());
	}

	public static int getMessageType(MessageCenterNew center) {
		return center.viewType;
	}

	public static Handler getUiHandler(MessageCenterNew center) {
		return center.uiHandler;
	}

	/**
	 * Groups the messages (newest first) by day.
	 */
	public static void groupMessages(MessageCenterNew center, ArrayList messages) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		ArrayList groups = new ArrayList();
		MessageGroup group = null;
		for (Iterator it = messages.iterator(); it.hasNext();) {
			CacheEntry entry = (CacheEntry) it.next();
			String title = day.format(new Date(parseTime(center, entry.savedAt)));
			if (group == null || !title.equals(group.title)) {
				group = new MessageGroup(center);
				group.title = title;
				group.time = entry.savedAt;
				group.items = new ArrayList();
				groups.add(group);
			}
			group.items.add(entry);
		}
		center.groupList = groups;
	}

	/**
	 * @return the messages of an answer of the message service, null when it is none
	 */
	public static ArrayList parseMessages(MessageCenterNew center, String content, int from) {
		if (content == null) {
			return null;
		}
		try {
			JSONArray messages = new JSONObject(content).getJSONArray("messages");
			ArrayList list = new ArrayList();
			for (int i = from; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				CacheEntry entry = new CacheEntry();
				entry.key = message.optString("id");
				entry.value = message.optString("content");
				entry.savedAt = message.optLong("time") * 1000;
				entry.valid = true;
				entry.request = new QuoteRequest();
				entry.request.host = message.optString("url", null);
				entry.request.timestamp = entry.savedAt;
				list.add(entry);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/** @return the time of a message in milliseconds */
	public static long parseTime(MessageCenterNew center, long savedAt) {
		return savedAt;
	}

	/**
	 * Keeps which messages were read.
	 */
	public static void saveReadStatus(MessageCenterNew center, HashMap readStatus) {
		SharedPreferences.Editor editor = center.getContext().getSharedPreferences(READ_PREFERENCES, Context.MODE_PRIVATE).edit();
		for (Iterator it = new HashMap(readStatus).entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			editor.putBoolean((String) e.getKey(), Boolean.TRUE.equals(e.getValue()));
		}
		editor.commit();
	}

	public static void setCanLoadMore(MessageCenterNew center, boolean canLoadMore) {
		center.canLoadMore = canLoadMore;
	}

	/** The first message row on screen. */
	public static void updateFirstVisible(MessageCenterNew center, int position) {
		center.firstVisible = position;
	}
}
