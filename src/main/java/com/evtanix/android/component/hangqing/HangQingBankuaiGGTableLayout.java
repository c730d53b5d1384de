/*
 * Wraps the GG table together with a "more data" view. onFinishInflate requires both child ids to
 * be present and a numeric string tag on the more view, which becomes the position handed to its
 * click listener. The table's showMoreDataButton reaches setMoreDataVisible through its parent.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.BankuaiMoreClickListener;

public class HangQingBankuaiGGTableLayout extends LinearLayout {

	private HangQingBankuaiGGTable table;
	private View moreDataView;

	public HangQingBankuaiGGTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HangQingBankuaiGGTableLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		moreDataView = findViewById(R.id.bankuai_gg_btn_layout);
		table = (HangQingBankuaiGGTable) findViewById(R.id.hangqing_bankuai_gg_table);
		String positionTag = (String) moreDataView.getTag();
		// A missing or non-numeric tag makes Integer.valueOf throw, so inflation fails.
		int position = Integer.valueOf(positionTag);
		moreDataView.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.bankuai_morestock_btn_color));
		moreDataView.setOnClickListener(new BankuaiMoreClickListener(this, position));
		((TextView) findViewById(R.id.bankuai_gg_more_data_title))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.bankuai_morestock_text_color));
		((ImageView) findViewById(R.id.bankuai_gg_column_more_data_img))
				.setImageResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.column_more_data_img));
	}

	/**
	 * Only ever shows the view; nothing in this class hides it again.
	 */
	public void setMoreDataVisible() {
		moreDataView.setVisibility(View.VISIBLE);
	}

	public View getMoreDataView() {
		return moreDataView;
	}

	public static HangQingBankuaiGGTable getTable(HangQingBankuaiGGTableLayout layout) {
		return layout.table;
	}
}
