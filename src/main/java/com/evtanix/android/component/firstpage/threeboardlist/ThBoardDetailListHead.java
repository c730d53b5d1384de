/*
 * Implements a four-tab header bar: after inflation each TextView tab is bound to an index in
 * tabViews and tab 0 is highlighted. A click reads the index back from the view's tag, repaints
 * the old and new tabs and their divider lines, then passes the new and previous index to the
 * OnHeadClickListener. setSelect changes the highlight the same way but calls no listener.
 * selectIndex is the shared state, and every method that repaints needs the views found in
 * onFinishInflate.
 */
package com.evtanix.android.component.firstpage.threeboardlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.OnHeadClickListener;
import unnamed.StockInfo2;
import unnamed.BehaviorReporter;

/**
 * 详细列表的头部按钮
 * 
 * 
 */
public class ThBoardDetailListHead extends LinearLayout implements
		View.OnClickListener {

	private TextView tabTodayUp;
	
	private TextView tabNewAddMakeMarket;
	
	private TextView tabTranToMarket;
	
	private TextView tabNewAddSell;
	
	/**
	 * Maps each tab index 0..3 to its TextView; setSelect uses its size as the exclusive upper
	 * bound of valid indexes.
	 */
	private SparseArray tabViews = new SparseArray();
	
	private int selectIndex;
	
	/**
	 * Three divider views whose visibility depends only on which tab is selected; see
	 * updateLineVisibility.
	 */
	private View lineTop;
	private View lineMiddle;
	private View lineBottom;
	
	public static final int INDEX_TODAYUP = 0;
	
	public static final int INDEX_NEWADDMAKEMARKET = 1;
	
	public static final int INDEX_TRANTOMARKET = 2;
	
	public static final int INDEX_NEWADDSELL = 3;
	
	private OnHeadClickListener headClickListener;

	public ThBoardDetailListHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		lineTop = findViewById(R.id.th_board_detail_list_head_line_top);
		lineMiddle = findViewById(R.id.th_board_detail_list_head_line_middle);
		lineBottom = findViewById(R.id.th_board_detail_list_head_line_bottom);
		
		tabTodayUp = (TextView) findViewById(R.id.th_board_detail_list_head_tab_todaygp);
		bindTab(tabTodayUp, INDEX_TODAYUP);
		
		tabNewAddMakeMarket = (TextView) findViewById(R.id.th_board_detail_list_head_tab_newaddmakemarket);
		bindTab(tabNewAddMakeMarket, INDEX_NEWADDMAKEMARKET);
		
		tabTranToMarket = (TextView) findViewById(R.id.th_board_detail_list_head_tab_trantomarket);
		bindTab(tabTranToMarket, INDEX_TRANTOMARKET);
		
		tabNewAddSell = (TextView) findViewById(R.id.th_board_detail_list_head_tab_newaddsell);
		bindTab(tabNewAddSell, INDEX_NEWADDSELL);
		
		// Nothing is highlighted yet, so only the select call is needed; it also sets the dividers
		// for tab 0.
		selectIndex = 0;
		setTabSelected(selectIndex, true);
	}

	/**
	 * 初始化各按钮的点击监听的回调
	 * 
	 * @param view
	 */
	private void bindTab(TextView view, int index) {
		view.setOnClickListener(this);
		// The index is stored as an Integer tag, which onClick turns back into an int through
		// toString.
		view.setTag(index);
		tabViews.put(index, view);
	}
	
	@Override
	public void onClick(View v) {
		final int id = Integer.parseInt(v.getTag().toString());
		// Clicking the tab that is already selected does nothing, so the listener is never told
		// about a switch from a tab to itself.
		if(id == selectIndex) {
			return;
		}
		final int oindex = selectIndex;
		
		// The old tab is repainted before selectIndex changes, so it goes back to blue text on
		// white.
		setTabSelected(selectIndex, false);
		selectIndex = id;
		setTabSelected(selectIndex, true);

		if (headClickListener != null) {
			headClickListener.onHeadClick(selectIndex, oindex);
			// The report is made only when a listener is set, because it sits inside the null
			// check.
			BehaviorReporter.reportAction(getTabName(selectIndex), (StockInfo2) null, true);
		}
	}
	
	/**
	 * Returns the name reported for a tab; an index outside 0..3 gives "".
	 */
	private String getTabName(int i) {
		String pid = "";
		switch (i) {
		case INDEX_TODAYUP:
			pid = "todayguapai";
			break;
		case INDEX_NEWADDMAKEMARKET:
			pid = "newzuoshi";
			break;
		case INDEX_TRANTOMARKET:
			pid = "xieyizhuan";
			break;
		case INDEX_NEWADDSELL:
			pid = "todayzengfa";
			break;
		default:
			break;
		}
		return pid;
	}

	/**
	 * 设置选中
	 * 
	 * @param index
	 */
	public void setSelect(int index) {
		// With four tabs bound, only 0..3 are accepted; -1 or 4 is ignored and leaves the current
		// tab.
		if (index < 0 || index >= tabViews.size()) {
			return;
		}
		if (selectIndex != index) {
			setTabSelected(selectIndex, false);
			selectIndex = index;
			setTabSelected(selectIndex, true);
		}
	}

	/**
	 * 设置某个标签的选中状态
	 * 
	 * @param index
	 * @param selected
	 */
	private void setTabSelected(int index, boolean selected) {
		// Runs for both deselect and select calls; because callers deselect first, the select call
		// runs last and the lines end up matching the new tab.
		updateLineVisibility(index);
		// The index must have been bound by bindTab.
		TextView view = (TextView) tabViews.get(index);
		if (selected) {
			view.setTextColor(Color.WHITE);
			view.setBackgroundColor(getResources().getColor(
					R.color.qs_red_new_bg));
		} else {
			view.setTextColor(getResources().getColor(R.color.new_blue));
			view.setBackgroundColor(Color.WHITE);
		}
	}

	
	/**
	 * 获取当前选中按钮
	 * @return
	 */
	public int getSelectIndex() {
		return selectIndex;
	}

	/**
	 * 设置点击监听的回调
	 * 
	 * @param l
	 */
	public void setHeadClickListener(OnHeadClickListener l) {
		this.headClickListener = l;
	}
	
	/**
	 * 更新当前按钮下的线的显示状态
	 * @param index
	 */
	private void updateLineVisibility(int index) {
		// For example, tab 0 hides the top line and shows the other two, while tab 2 shows only
		// the top line; any other index leaves the lines unchanged.
		if(index == INDEX_TODAYUP) {
			lineTop.setVisibility(View.GONE);
			lineMiddle.setVisibility(View.VISIBLE);
			lineBottom.setVisibility(View.VISIBLE);
		} else if(index == INDEX_NEWADDMAKEMARKET) {
			lineTop.setVisibility(View.GONE);
			lineMiddle.setVisibility(View.GONE);
			lineBottom.setVisibility(View.VISIBLE);
		} else if(index == INDEX_TRANTOMARKET) {
			lineTop.setVisibility(View.VISIBLE);
			lineMiddle.setVisibility(View.GONE);
			lineBottom.setVisibility(View.GONE);
		} else if(index == INDEX_NEWADDSELL) {
			lineTop.setVisibility(View.VISIBLE);
			lineMiddle.setVisibility(View.VISIBLE);
			lineBottom.setVisibility(View.GONE);
		}
	}
}
