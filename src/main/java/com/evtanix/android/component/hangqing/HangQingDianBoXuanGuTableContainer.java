/*
 * Hosts the two-list table and the two buttons that switch between its 4089 and 4090 pages. Each
 * click first restyles the buttons and then calls setPageType, which requests again only when the
 * type actually changes. Inflation styles the 4089 button as selected, matching the table's
 * default frame. The container lifecycle callbacks are empty, no title struct is provided and menu
 * items are not handled.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

public class HangQingDianBoXuanGuTableContainer extends LinearLayout implements
		View.OnClickListener, ComponentContainer {

	private HangQingDianBoXuanGuTable table;
	private Button hdbxgButton;
	private Button ldbxgButton;
	private TextView titleView;

	public HangQingDianBoXuanGuTableContainer(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public HangQingDianBoXuanGuTableContainer(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HangQingDianBoXuanGuTableContainer(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		// Every id looked up here must exist in the layout, or the following listener and style
		// calls throw.
		table = (HangQingDianBoXuanGuTable) findViewById(R.id.hangqing_dianbo_gg_table);
		hdbxgButton = (Button) findViewById(R.id.hdbxg_btn);
		hdbxgButton.setOnClickListener(this);
		ldbxgButton = (Button) findViewById(R.id.ldbxg_btn);
		ldbxgButton.setOnClickListener(this);
		// Shown as selected from the start to match the table's initial frameId of 4089.
		updateTabStyle(4089);// 默认选中hdbxg
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.page_bg_color));
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.diver_line_color));
	}

	private void updateTabStyle(int type) {
		// 4089 shows the first button as selected (white text) and the second as gray; any other
		// value reverses both text colours and uses the other two backgrounds.
		if(type == 4089){
			hdbxgButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white));
			hdbxgButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext()
					, R.drawable.temp_dialog_btn_bg1));
			ldbxgButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray));
			ldbxgButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext()
					, R.drawable.temp_dialog_btn_bg2));
		}else{
			hdbxgButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray));
			hdbxgButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext()
					, R.drawable.temp_dialog_btn_bg3));
			ldbxgButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white));
			ldbxgButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext()
					, R.drawable.temp_dialog_btn_bg4));
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		if (v == hdbxgButton) {
			updateTabStyle(4089);
			table.setPageType(4089);
		} else if (v == ldbxgButton) {
			updateTabStyle(4090);
			table.setPageType(4090);
		}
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
	public boolean getBottomVisiable() {
		// Always reports the bottom bar as hidden.
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

}
