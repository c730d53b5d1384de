/*
 * Lists the transfers between bank and option account. request sends page 22087 under frame 3612
 * with this page's instance id, and receive turns the answer into rows or a message. Tables become
 * two-line rows built on the calling thread and handed to showRows by post; messages reach
 * showMessage the same way. Message 3000 opens the option login page once its dialog is closed.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import unnamed.YinYanRecordRefreshListener;
import com.evtanix.plat.android.R;

/**
 * Records of the transfers between bank and derivatives account (frame 3612, page 22087): one
 * line per transfer with direction and amount, date, time and state; the title's refresh button
 * asks again.
 */
public class StockOptionYinYanRecord extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2 {

	/**
	 * Map keys for the two lines of each row; showRows binds them to text1 and text2 of the
	 * platform's two-line item.
	 */
	private static final String[] KEYS = { "title", "detail" };

	private ListView listView;
	private TextView emptyView;
	private int instanceId = -1;

	public StockOptionYinYanRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.option_record_list);
		emptyView = (TextView) findViewById(R.id.option_record_empty);
	}

	@Override
	public void request() {
		// Allocated on the first request; if QueueFullException is thrown the trace is printed and
		// the request is made with -1.
		if (instanceId == -1) {
			try {
				instanceId = InstanceIdManager.allocateInstanceId(this);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		// No controls are sent; the answer holds all records at once.
		MiddlewareProxy.request(3612, 22087, instanceId, "");
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) data;
			final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			String[] dates = table.getStringArray(2131);
			String[] times = table.getStringArray(2140);
			String[] kinds = table.getStringArray(2109);
			String[] amounts = table.getStringArray(36701);
			String[] states = table.getStringArray(2105);
			// Each column array must hold at least getRowCount entries. For kind K, amount A, date
			// D, time T and state S the row reads "K  A" over "D T  S".
			for (int i = 0; i < table.getRowCount(); i++) {
				Map<String, String> row = new HashMap<String, String>();
				row.put(KEYS[0], kinds[i] + "  " + amounts[i]);
				row.put(KEYS[1], dates[i] + " " + times[i] + "  " + states[i]);
				rows.add(row);
			}
			// Rows are built here and only the adapter change is posted to the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					showRows(rows);
				}
			});
		} else if (data instanceof DialogMessage) {
			final DialogMessage message = (DialogMessage) data;
			post(new Runnable() {
				@Override
				public void run() {
					showMessage(message);
				}
			});
		}
	}

	private void showRows(List<Map<String, String>> rows) {
		// A new adapter replaces the old one on every answer, so the list shows only the latest
		// records.
		listView.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2, KEYS,
				new int[] { android.R.id.text1, android.R.id.text2 }));
		// An empty answer hides the list and shows emptyView instead.
		listView.setVisibility(rows.isEmpty() ? GONE : VISIBLE);
		emptyView.setVisibility(rows.isEmpty() ? VISIBLE : GONE);
	}

	private void showMessage(DialogMessage message) {
		final Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), message.getTitle(),
				message.getContent(), getResources().getString(R.string.button_ok));
		// Worked out before the click so the listener needs only the flag; with id 3000 the login
		// page opens after the dialog is dismissed.
		final boolean notLoggedIn = message.getId() == 3000;
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (notLoggedIn) {
					MiddlewareProxy.gotoQiQuanLoginPage();
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onForeground() {
		// Only the background is set here; no records are asked for on returning to the
		// foreground.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onPageFinishInflate() {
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

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
		refresh.setOnClickListener(new YinYanRecordRefreshListener(this));
		title.setRightView(refresh);
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
