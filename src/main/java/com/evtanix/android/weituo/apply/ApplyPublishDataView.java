package com.evtanix.android.weituo.apply;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.ApplyPublishController;
import unnamed.DialogFactory;
import unnamed.DismissClickListener3;
import unnamed.StockPublishData;
import com.evtanix.plat.android.R;

/**
 * The published results of the account's new stock subscriptions between two dates (frame 2634,
 * page 22511): one line per subscription (name, code and its result, column 2198), ordered by the
 * result; hidden while there is none. The dates come from request(begin, end).
 */
public class ApplyPublishDataView extends LinearLayout {

	private final ApplyPublishController controller;
	private Dialog dialog;

	public ApplyPublishDataView(Context context) {
		this(context, null);
	}

	public ApplyPublishDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		controller = new ApplyPublishController(this, context);
	}

	/**
	 * Asks the results published from begin to end (yyyyMMdd).
	 */
	public void request(String begin, String end) {
		controller.requestApply(begin, end);
	}

	public void changePublishViewVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}

	public void updatePublishView(StockPublishData data) {
		removeAllViews();
		for (int i = 0; i < data.getRowCount(); i++) {
			HashMap row = data.getRow(i);
			String result = (String) row.get(2198);
			TextView line = new TextView(getContext());
			line.setText(row.get(2103) + " " + row.get(2102) + "  "
					+ (TextUtils.isEmpty(result) ? getResources().getString(R.string.apply_publish_waiting) : result));
			addView(line);
		}
	}

	public void showAlertDialog(String title, String body) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogFactory.createSingleButtonDialog(getContext(),
				title != null ? title : getResources().getString(R.string.apply_publish_title), body,
				getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissClickListener3(this));
		dialog.show();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		controller.release();
	}

	public static Dialog getDialog(ApplyPublishDataView view) {
		return view.dialog;
	}
}
