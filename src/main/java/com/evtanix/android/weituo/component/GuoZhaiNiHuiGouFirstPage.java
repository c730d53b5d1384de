/*
 * Shows the treasury bond repo entry page. request() buffers this page's notice request and the
 * rate table's own request, then sends both in one flush. A reply that is a DialogMessage has its
 * content posted to the UI thread for the tip view. The lend button opens a two-button explanation
 * dialog, and its confirm button is handled by DialogConfirmListener. The title bar carries a
 * refresh button, and onRemove gives back the instance id and the table's resources.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.DialogConfirmListener;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.NiHuiGouRefreshListener;
import unnamed.NiHuiGouTextRunnable;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SafeDialog;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * First page of the treasury bond reverse repo (frame 2625): the server's notice on repos, the
 * table of repo rates, and the way to the lending page (frame 2643) after the notice is confirmed.
 */
public class GuoZhaiNiHuiGouFirstPage extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener {

	private TextView tipTextView;
	private GZNHGShiWanTable shiWanTable;
	private Button lendButton;

	public GuoZhaiNiHuiGouFirstPage(Context context) {
		super(context);
	}

	public GuoZhaiNiHuiGouFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All three views come from the inflated layout, so this page only works when inflated
		// from a layout that contains these ids.
		tipTextView = (TextView) findViewById(R.id.gz_tip);
		shiWanTable = (GZNHGShiWanTable) findViewById(R.id.gz_shiwan_table);
		lendButton = (Button) findViewById(R.id.gz_submit);
		lendButton.setOnClickListener(this);
	}

	/**
	 * Asks for the notice and the rates.
	 */
	public void requestCurrentPageData() {
		// Starts at -1, so if allocation throws QueueFullException the request below is still
		// buffered, carrying id -1.
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		// The page request and the table's request are only buffered here; the flush below sends
		// them together.
		MiddlewareProxy.addRequestToBuffer(2625, 22102, id, "");
		shiWanTable.request();
		MiddlewareProxy.requestFlush(false);
	}

	@Override
	public void onClick(View v) {
		// Each tap builds a new dialog. Cancel only dismisses it, while confirm is handled by
		// DialogConfirmListener, which receives both this page and the dialog.
		final SafeDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "国债逆回购",
				"逆回购是把资金借出、到期收回本金和利息的交易，借出期间资金不能使用。",
				getResources().getString(R.string.alert_dialog_cancel), "我知道了");
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogConfirmListener(this, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void receive(ResponseData data) {
		// Only DialogMessage replies are used; posting runs the text update on this view's UI
		// thread.
		if (data instanceof DialogMessage) {
			post(new NiHuiGouTextRunnable(this, ((DialogMessage) data).getContent()));
		}
	}

	@Override
	public void request() {
		requestCurrentPageData();
	}

	@Override
	public void onForeground() {
		// The theme colour is read again on every foreground, so a theme change shows up when the
		// page returns.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Gives back the id taken in requestCurrentPageData and releases the table.
		InstanceIdManager.releaseInstanceId(this);
		shiWanTable.release();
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
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.shuaxin);
		refresh.setOnClickListener(new NiHuiGouRefreshListener(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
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

	/**
	 * Static accessor so helpers outside this class, given a page, can reach its private tip view.
	 */
	public static TextView getTipTextView(GuoZhaiNiHuiGouFirstPage page) {
		return page.tipTextView;
	}
}
