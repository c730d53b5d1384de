package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.AccountInfo2;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BrokerAccountGroup;
import unnamed.CachedToken;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.FristPageTask;
import unnamed.InstanceIdManager;
import unnamed.LoginClickListener3;
import unnamed.PageLifecycle;
import unnamed.QueryClickListener;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.WeituoYybManager;
import com.evtanix.plat.android.R;

/**
 * First page of the option account (frame 3601): its capital (asked for as page 22053 when the
 * page comes to the front or the refresh button is tapped) and the entries of the option trade:
 * the six kinds of order (frame 3616 with the kind as parameter), exercise, lock and unlock,
 * queries, transfers between bank and derivatives account, password and logout. A message of the
 * server shows in a dialog; "not logged in" (3000) leads to the option login page.
 */
public class StockOptionFristPage extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener {

	/** Frame of the order page; its parameter (id PARAM_TRADE_KIND) is the kind of order. */
	public static final int FRAME_TRANSACTION = 3616;
	public static final int PARAM_TRADE_KIND = 50;

	/** Entry view, frame it opens and the kind of order passed to the order page (-1: none). */
	private static final int[][] ENTRIES = {
			{ R.id.option_entry_buy_open, FRAME_TRANSACTION, StockOptionTransaction.BUY_OPEN },
			{ R.id.option_entry_sell_close, FRAME_TRANSACTION, StockOptionTransaction.SELL_CLOSE },
			{ R.id.option_entry_sell_open, FRAME_TRANSACTION, StockOptionTransaction.SELL_OPEN },
			{ R.id.option_entry_buy_close, FRAME_TRANSACTION, StockOptionTransaction.BUY_CLOSE },
			{ R.id.option_entry_covered_open, FRAME_TRANSACTION, StockOptionTransaction.COVERED_OPEN },
			{ R.id.option_entry_covered_close, FRAME_TRANSACTION, StockOptionTransaction.COVERED_CLOSE },
			{ R.id.option_entry_exercise, 3606, -1 }, { R.id.option_entry_lock, 3608, -1 },
			{ R.id.option_entry_unlock, 3609, -1 }, { R.id.option_entry_query, 3603, -1 },
			{ R.id.option_entry_bank_to_option, 3610, -1 }, { R.id.option_entry_option_to_bank, 3611, -1 },
			{ R.id.option_entry_transfer_record, 3612, -1 }, { R.id.option_entry_password, 3615, -1 } };

	/** Capital values shown, by control id. */
	private static final int[][] CAPITAL = { { 36626, R.id.option_capital_equity },
			{ 36628, R.id.option_capital_available }, { 36632, R.id.option_capital_margin },
			{ 36625, R.id.option_capital_value }, { 36631, R.id.option_capital_profit } };

	private int instanceId = -1;
	private Dialog dialog;
	private View logoutView;

	public StockOptionFristPage(Context context) {
		super(context);
	}

	public StockOptionFristPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getInstanceId(StockOptionFristPage page) {
		if (page.instanceId == -1) {
			try {
				page.instanceId = InstanceIdManager.allocateInstanceId(page);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return page.instanceId;
	}

	public static void showDialog(StockOptionFristPage page, int type, String title, String message) {
		page.showMessage(type, title, message);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int[] entry : ENTRIES) {
			findViewById(entry[0]).setOnClickListener(this);
		}
		findViewById(R.id.option_capital_refresh).setOnClickListener(new QueryClickListener(this));
		logoutView = findViewById(R.id.option_logout);
		logoutView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && v == dialog.findViewById(R.id.dialog_ok_button)) {
			dialog.dismiss();
			return;
		}
		if (v == logoutView) {
			logout();
			return;
		}
		for (int[] entry : ENTRIES) {
			if (entry[0] == v.getId()) {
				ActionRequest2 request = new ActionRequest2(1, entry[1]);
				if (entry[2] >= 0) {
					request.setParam(new FrameActionBase(PARAM_TRADE_KIND, Integer.valueOf(entry[2])));
				}
				MiddlewareProxy.executorAction(request);
				return;
			}
		}
	}

	/**
	 * Forgets the option login of the account (so the next entry asks for it again) and goes to
	 * the option login page.
	 */
	private void logout() {
		BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
		AccountInfo2 account = group != null ? group.findValidAccount() : null;
		if (account != null) {
			account.setTokenCache((CachedToken) null);
		}
		MiddlewareProxy.executorAction(new ActionRequest2(0, 3600));
	}

	private void showMessage(int type, String title, String message) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogFactory.createSingleButtonDialog(getContext(), title != null ? title : "",
				message != null ? message : "", getResources().getString(R.string.button_ok));
		View ok = dialog.findViewById(R.id.dialog_ok_button);
		// Not logged in: OK opens the login page, which sends this page to the back and closes
		// the dialog there.
		ok.setOnClickListener(type == 3000 ? new LoginClickListener3(this, type) : this);
		dialog.show();
	}

	private void showCapital(QueryResponse response) {
		for (int[] value : CAPITAL) {
			String text = response.getValue(value[0]);
			if (text != null) {
				// "label\nvalue"
				String[] lines = text.split("\n");
				((TextView) findViewById(value[1])).setText(lines[lines.length - 1]);
			}
		}
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof QueryResponse) {
			final QueryResponse response = (QueryResponse) data;
			post(new Runnable() {
				@Override
				public void run() {
					showCapital(response);
				}
			});
		} else if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			post(new FristPageTask(this, message.getId(), message.getTitle(), message.getContent()));
		}
	}

	@Override
	public void request() {
		MiddlewareProxy.request(3601, 22053, getInstanceId(this), "");
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
	}

	@Override
	public void onBackground() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		instanceId = -1;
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
		return null;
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
