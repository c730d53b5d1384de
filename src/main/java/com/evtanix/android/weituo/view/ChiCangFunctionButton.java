/*
 * Bar of four function buttons (buy, sale, quote, detail) that reports each click as the item
 * position plus a TYPE_ constant to one OnFunctionClickListener. onFinishInflate binds the four
 * containers, four labels and three dividers by id, registers this view as each container's click
 * listener and applies the theme. Clicks are ignored until setPosition gives a value other than -1
 * and a listener is set.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.OnFunctionClickListener;
import com.evtanix.plat.android.R;

/**
 * Description:
 * 持仓功能按钮
 */
public class ChiCangFunctionButton extends LinearLayout implements View.OnClickListener
{

	/** 持仓中跳转buy界面*/
	public static final int TYPE_BUY = 0;
	/** 持仓中跳转sale界面*/
	public static final int TYPE_SALE = 1;
	/** 持仓中跳转hexinscreen界面*/
	public static final int TYPE_HQ = 2;
	/** 持仓中跳转detail界面*/
	public static final int TYPE_DETAIL = 3;
	/** 详情按钮*/
	private View detailButton;
	/** 买按钮*/
	private View buyButton;
	/** 卖按钮*/
	private View saleButton;
	/** 行情按钮*/
	private View quoteButton;

	/**
	 * Labels inside the containers; only their text color is set, in initTheme.
	 */
	private TextView detailLabel;
	private TextView buyLabel;
	private TextView saleLabel;
	private TextView quoteLabel;

	/** 买按钮右侧的分割线*/
	private View buyDivider;
	/** 卖按钮右侧的分割线*/
	private View saleDivider;
	/** 行情按钮右侧的分割线*/
	private View detailDivider;

	/** ItemView的位置*/
	private int position = -1;
	/** 点击导航按钮的监听器*/
	private OnFunctionClickListener functionListener;

	public ChiCangFunctionButton(Context context)
	{
		super(context);
	}

	public ChiCangFunctionButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The ids are not in button order: container04 is detail, while 01, 02 and 03 are buy,
		// sale and quote.
		detailButton = findViewById(R.id.button_container04);
		detailButton.setOnClickListener(this);
		buyButton = findViewById(R.id.button_container01);
		buyButton.setOnClickListener(this);
		saleButton = findViewById(R.id.button_container02);
		saleButton.setOnClickListener(this);
		quoteButton = findViewById(R.id.button_container03);
		quoteButton.setOnClickListener(this);

		buyLabel = (TextView) findViewById(R.id.button_label01);
		saleLabel = (TextView) findViewById(R.id.button_label02);
		quoteLabel = (TextView) findViewById(R.id.button_label03);
		detailLabel = (TextView) findViewById(R.id.button_label04);

		// Three dividers are bound, with ids 01, 02 and 04; they share one color in initTheme.
		buyDivider = findViewById(R.id.button_divider01);
		saleDivider = findViewById(R.id.button_divider02);
		detailDivider = findViewById(R.id.button_divider04);

		initTheme();
	}

	/**
	 * 初始化主题样式
	 */
	public void initTheme()
	{
		//分割竖线
		int dividerColor = ThemeManager.getColor(getContext(), R.color.list_dividing_line);
		// Dividers, labels, button backgrounds and the bar background are read from ThemeManager
		// on each call, so calling again reapplies the current theme.
		buyDivider.setBackgroundColor(dividerColor);
		saleDivider.setBackgroundColor(dividerColor);
		detailDivider.setBackgroundColor(dividerColor);

		//四个button的字体颜色
		int textcolor = ThemeManager.getColor(getContext(), R.color.list_item_title);
		buyLabel.setTextColor(textcolor);
		saleLabel.setTextColor(textcolor);
		quoteLabel.setTextColor(textcolor);
		detailLabel.setTextColor(textcolor);

		//四个button的背景色
		int backgroundId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chicang_function_button_bg);
		buyButton.setBackgroundResource(backgroundId);
		saleButton.setBackgroundResource(backgroundId);
		quoteButton.setBackgroundResource(backgroundId);
		detailButton.setBackgroundResource(backgroundId);
		//整个控件的背景色
		int bgColor = ThemeManager.getColor(getContext(), R.color.gray_FFF5F5F5);
		this.setBackgroundColor(bgColor);
	}

	/**
	 * 设置ItemView的位置
	 * 
	 * @param position
	 */
	public void setPosition(int position)
	{
		// -1 turns click reporting off; any other value is passed on unchanged.
		this.position = position;
	}

	/**
	 * 设置按钮点击的监听器
	 * 
	 * @param listener
	 */
	public void setOnChicangFunctionClickListener(OnFunctionClickListener listener)
	{
		this.functionListener = listener;
	}

	/**
	 * 判断点击哪一个按钮调用相应的监听事件
	 */
	@Override
	public void onClick(View v)
	{
		// Both guards must hold, otherwise the click is dropped.
		if (position != -1 && functionListener != null)
		{
			// Buttons are matched by identity, and the matched one decides the type, e.g. the sale
			// container reports TYPE_SALE (1).
			if (buyButton == v)
			{
				functionListener.onFunctionClick(position, TYPE_BUY);
			}
			else if (saleButton == v)
			{
				functionListener.onFunctionClick(position, TYPE_SALE);
			}
			else if (quoteButton == v)
			{
				functionListener.onFunctionClick(position, TYPE_HQ);
			}
			else if (detailButton == v)
			{
				functionListener.onFunctionClick(position, TYPE_DETAIL);
			}
		}
	}

	/**
	 * 设置详情按钮的是否显示
	 * 
	 * @param visible
	 */
	public void setDetailVisibility(int visible)
	{
		// The detail divider gets the same value, so View.GONE removes both from the layout.
		detailButton.setVisibility(visible);
		detailDivider.setVisibility(visible);
	}
}
