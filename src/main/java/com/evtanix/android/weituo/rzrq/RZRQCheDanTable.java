/*
 * Table that sends one request per tapped row and shows a confirmation dialog for the replies. Its
 * frame id, primary request id and alternate request id come from parallel arrays picked by
 * selectedIndex, which getBaseDataCollect sets from the current page id. Tapping a row sends
 * requestTemplate filled with the row position. Dialog replies with id 3024 or 3008 are posted to
 * CheDanUpdateRunnable, and showResultDialog builds the dialog. The dialog field is shared by
 * showResultDialog, onRemove and the static accessor.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BaseDataCollect2;
import unnamed.CheDanActionListener;
import unnamed.CheDanDismissListener;
import unnamed.CheDanRequestListener;
import unnamed.CheDanUpdateRunnable;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.StockInfo;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQCheDanTable extends WeiTuoColumnDragableTable implements ComponentContainer {

	/**
	 * %1$s takes the tapped row position; for example, position 3 gives index=3 on the last line.
	 */
	private String requestTemplate = "reqtype=196608\nkeydown=ok\nindex=%1$s"; // 创建撤单请求指令
	private Dialog dialog;

	/**
	 * frameIds, primaryRequestIds and alternateRequestIds are parallel, so one index picks all
	 * three; index 5, for example, gives frame 2857 with 0x7ab and 0x7ad.
	 */
	private int[] frameIds = new int[] { 2836, 2840, 2845, 2849, 2853, 2857, 2858 };

	private int[] primaryRequestIds = new int[] { 0x7dc, 0x7dc, 0x7dc, 0x7dc, 0x7dc, 0x7ab, 0x7dc };
	private int[] alternateRequestIds = new int[] { 0x7dd, 0x7dd, 0x7dd, 0x7dd, 0x7dd, 0x7ad, 0x7dd };

	/**
	 * Stays 0 until selectRequestIndex finds the current page in frameIds.
	 */
	private int selectedIndex = 0;

	public static Dialog getDialog(RZRQCheDanTable table) {
		return table.dialog;
	}

	public static void showResultDialog(RZRQCheDanTable table, DialogMessage dialogMessage) {
		table.showResultDialog(dialogMessage);
	}

	public static int[] getAlternateRequestIds(RZRQCheDanTable table) {
		return table.alternateRequestIds;
	}

	public static int getSelectedIndex(RZRQCheDanTable table) {
		return table.selectedIndex;
	}

	public RZRQCheDanTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors reset hqCodes to the single code 2102.
		hqCodes.clear();
		hqCodes.add(2102);
	}

	public RZRQCheDanTable(Context context) {
		super(context);
		hqCodes.clear();
		hqCodes.add(2102);
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		// selectedIndex changes only here, so request and row taps use the index chosen by the
		// last call, or 0 before any call.
		selectRequestIndex();
		setHeaderSortAble(false);
		return new BaseDataCollect2(this, -1, primaryRequestIds[selectedIndex], frameIds[selectedIndex], 8, null, null, null);
	}

	private void selectRequestIndex() {
		// With no UI manager, no current page, or a page id that is not in frameIds, the previous
		// index is kept.
		if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null) {
			return;
		}
		int curPageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
		for (int i = 0; i < frameIds.length; i++) {
			if (curPageId == frameIds[i]) {
				selectedIndex = i;
				break;
			}
		}
	}

	@Override
	public void request() {
		MiddlewareProxy.request(frameIds[selectedIndex], primaryRequestIds[selectedIndex], getInstanceId(), "");
	}

	/**
	 * Keeps the current frame but lets the caller choose the request id and payload; row taps pass
	 * the primary id and the filled template.
	 */
	public void request(int requestId, String extra) {
		MiddlewareProxy.request(frameIds[selectedIndex], requestId, getInstanceId(), extra);
	}

	@Override
	public String getHintText() {
		return getResources().getString(R.string.rzrq_chedan_hint);
	}

	@Override
	public void onRemove() {
		// Any open dialog is cancelled before the parent's removal runs.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		super.onRemove();
	}

	@Override
	public void receive(ResponseData responseData) {
		if (responseData instanceof DialogMessage) {
			DialogMessage dm = (DialogMessage) responseData;
			int actionType = dm.getId();

			// Ids 3024 and 3008 are handed to CheDanUpdateRunnable on the UI thread and are not
			// passed on; every other reply goes to the parent.
			if (actionType == 3024 || actionType == 3008) {
				post(new CheDanUpdateRunnable(this, dm));
				return;
			}
		}
		super.receive(responseData);
	}

	// 撤单确认dialog
	private void showResultDialog(DialogMessage dialogMessage) {
		if (dialogMessage == null) {
			return;
		}
		int subMessageId = dialogMessage.getId();
		String title = dialogMessage.getTitle();
		String dialogContent = dialogMessage.getContent();
		// Nothing is shown when both title and content are null. Otherwise a dialog that is
		// already showing is cancelled first, so only one stays open.
		if (title != null || dialogContent != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			String text = getResources().getString(R.string.chedan_alert_dialog_confirm_text);
			String requestText = getResources().getString(R.string.alert_dialog_cancel);
			// Id 3024 gets a two-button dialog whose cancel button uses CheDanDismissListener, and
			// other ids get a single button. In both cases the ok button passes the message id to
			// CheDanActionListener.
			if (subMessageId == 3024) {
				dialog = DialogFactory.createTwoButtonDialog(getContext(), title, dialogContent, requestText, text);

				Button btn_ok2 = (Button) dialog.findViewById(R.id.dialog_cancel_button);
				btn_ok2.setOnClickListener(new CheDanDismissListener(this));

			} else {
				dialog = DialogFactory.createSingleButtonDialog(getContext(), title, dialogContent, text);
			}
			Button btn_ok = (Button) dialog.findViewById(R.id.dialog_ok_button);
			btn_ok.setOnClickListener(new CheDanActionListener(this, subMessageId));
			dialog.show();
		}

	}

	@Override
	protected void getTechFieldId() {
	}

	@Override
	public void performOnItemClickUserDefined(AdapterView arg0, View arg1, int position, long id, StockInfo itemData) {
		request(primaryRequestIds[selectedIndex], String.format(requestTemplate, position));
	}


	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = new TitleStruct();
		{
			View v = ViewFactory.createTitleBarButton(getContext(), R.drawable.titlebar_refreshbtn_icon);
			v.setOnClickListener(new CheDanRequestListener(this));
			ts.setRightView(v);
		}
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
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
}
