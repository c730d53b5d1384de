/*
 * Provides a themed menu entry showing a title and an icon between divider lines. It also holds a
 * navigation list whose entries at index 1 and 2 are returned as frame ids.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.List;

public class RZRQFunctionItem extends RelativeLayout {
	private TextView titleText;
	private ImageView iconView;
	private List gotoInfo;
	private View leftDivider;
	private View rightDivider;

	public RZRQFunctionItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQFunctionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RZRQFunctionItem(Context context) {
		super(context);
	}
	
	/**
	 * Binds the children, then applies the theme immediately; rightDivider is bound to the
	 * bottom_divider_line view.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.item_title_text);
		iconView = (ImageView) findViewById(R.id.icon_view);
		leftDivider = findViewById(R.id.left_divider);
		rightDivider = findViewById(R.id.bottom_divider_line);
		initTheme();
	}

	/**
	 * 初始化主题
	 */
	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.header_layout_bg_color));
		int dividerColor = ThemeManager.getColor(getContext(), R.color.divider_color);
		leftDivider.setBackgroundColor(dividerColor);
		rightDivider.setBackgroundColor(dividerColor);
		int iconDrawableId = ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_function_icon);
		iconView.setImageResource(iconDrawableId);
		int titleTextColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
		titleText.setTextColor(titleTextColor);
	}

	/**
	 * A null title leaves the current text unchanged.
	 */
	public void setNameValue(String title) {
		if (title != null) {
			titleText.setText(title);
		}
	}

	public List getmGotoInfo() {
		return gotoInfo;
	}

	public void setmGotoInfo(List gotoInfo) {
		this.gotoInfo = gotoInfo;
	}
	
	/**
	 * Requires at least three entries even though only index 1 is read, so a two-element list
	 * returns null.
	 */
	public String getGotoFrameid() {
		if(gotoInfo != null && gotoInfo.size()>=3){
			return (String)gotoInfo.get(1);
		}
		return null;
	}
	
	/**
	 * Uses the same size check as getGotoFrameid and returns the entry at index 2.
	 */
	public String getGotoRealFrameId() {
		if(gotoInfo != null && gotoInfo.size()>=3){
			return (String)gotoInfo.get(2);
		}
		return null;
	}

}
