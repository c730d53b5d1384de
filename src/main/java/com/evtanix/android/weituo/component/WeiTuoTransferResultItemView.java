/*
 * Binds one TransferRecord into a three-column row. The left, centre and right TextViews get the
 * record's name, note and title.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.util.HexinUtils;

import unnamed.TransferRecord;
import com.evtanix.plat.android.R;

public class WeiTuoTransferResultItemView extends LinearLayout {
	private TextView nameView;
	private TextView priceView;
	private TextView amountView;

	public WeiTuoTransferResultItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoTransferResultItemView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Runs from onFinishInflate(), so setModel() needs the layout inflated first.
	 */
	private void initViews() {
		nameView = (TextView) findViewById(R.id.first_line_left);
		priceView = (TextView) findViewById(R.id.first_line_center);
		amountView = (TextView) findViewById(R.id.first_line_right);
	}

	public void setModel(TransferRecord model) {
		// A null model returns at once and leaves the row with its previous text and colours.
		if (model == null) {
			return;
		}
		nameView.setText(model.getName());
		// Each text is coloured by its paired numeric field. Name uses count, title (the code) uses status and
		// note uses total.
		nameView.setTextColor(HexinUtils.getTransformedColor(model.getCount(), getContext()));
		amountView.setText(model.getTitle());
		amountView.setTextColor(HexinUtils.getTransformedColor(model.getStatus(), getContext()));
		priceView.setText(model.getNote());
		priceView.setTextColor(HexinUtils.getTransformedColor(model.getTotal(), getContext()));
	}
}
