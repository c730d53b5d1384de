/*
 * Query result screen with a ListView backed by QueryResultAdapter and an empty-state text.
 * setData hands cell text and colors to the adapter, notifyDataChanged shows the list and redraws
 * it, and showEmptyView hides the list. initBackgroundRes reapplies theme colors to the list, the
 * header and the empty text.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.QueryResultAdapter;
import com.evtanix.plat.android.R;

/**
 * 委托查询界面
 *
 */
public class WTQueryView extends LinearLayout
{

	/**
	 * Returned as the same array instance by getColumnIds, so a caller's writes are seen by every
	 * other user.
	 */
	private static final int[] columnIds = { 
		R.id.item_text_0,
		R.id.item_text_8, 
		R.id.item_text_1, 
		R.id.item_text_2, 
		R.id.item_text_7, 
		R.id.item_text_10, 
		R.id.item_text_6, 
		R.id.item_text_4 
		};

	public static int[] getColumnIds()
	{
		return columnIds;
	}
	
	private ListView listView;
	private QueryResultAdapter tableAdapter;
	private TextView emptyText;

	public WTQueryView(Context context)
	{
		super(context);
	}

	public WTQueryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.qack_wt_cx_Table);
		// One adapter is created per inflation and kept for the view's life; setData only feeds
		// it.
		tableAdapter = new QueryResultAdapter(this, null);
		listView.setAdapter(tableAdapter);
		emptyText = (TextView) findViewById(R.id.no_data);
		// The empty text starts hidden, and notifyDataChanged hides it again.
		emptyText.setVisibility(View.GONE);
	}

	/**
	 * 设置主题相关
	 */
	public void initBackgroundRes()
	{
		Context context = getContext();
		// The header labels and the empty text share the list title color.
		int stuffNameColor = ThemeManager.getColor(context, R.color.list_item_title);
		//背景色
		setBackgroundColor(ThemeManager.getColor(context, R.color.list_bg_color));
		//分割线颜色
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_dividing_line)));
		//分割线高度
		listView.setDividerHeight(1);
		//选择背景色
		listView.setSelector(ThemeManager.getDrawableRes(context, R.drawable.list_selector_bg_white));
		listView.setBackgroundColor(ThemeManager.getColor(context, R.color.list_bg_color));
		//空提示语的字体
		emptyText.setTextColor(stuffNameColor);
		//头顶字体背景相关	
		((RelativeLayout)findViewById(R.id.hxTableHeader)).setBackgroundResource
			(ThemeManager.getDrawableRes(context, R.drawable.comm_table_top_bg));
		//头顶字体的颜色
		((TextView) findViewById(R.id.wt_cx_wtbh)).setTextColor(stuffNameColor);
		((TextView) findViewById(R.id.wt_cx_wtmc)).setTextColor(stuffNameColor);
		((TextView) findViewById(R.id.wt_cx_wtsl)).setTextColor(stuffNameColor);
		((TextView) findViewById(R.id.wt_cx_wtjg)).setTextColor(stuffNameColor);
	}

	public void setData(String[][] cells, int[][] colors)
	{
		// Data is accepted only when both arrays exist, have the same row count and at least one
		// row, e.g. 3 cell rows with 2 color rows are ignored and the adapter keeps its old data.
		if (cells != null && colors != null && cells.length == colors.length && cells.length > 0)
		{
			//设置表格内容
			tableAdapter.setCells(cells);
			//设置颜色
			tableAdapter.setColors(colors);
		}	
	}

	public void notifyDataChanged()
	{
		// Call after setData; it always switches from the empty state back to the list.
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		tableAdapter.notifyDataSetChanged();
	}

	public void showEmptyView(String hintText)
	{
		listView.setVisibility(View.GONE);
		// A null hint still hides the list but leaves the empty text as it was.
		if (hintText != null)
		{
			emptyText.setText(hintText);
			emptyText.setVisibility(View.VISIBLE);
		}	
	}
}
