/*
 * Shows a menu of three subscription queries and, on tap, navigates to the frame id stored on the
 * tapped item and reports the tap. initItems, reached through onPageFinishInflate, looks up and
 * configures the items; onForeground only re-applies the theme, so the items must exist first. The
 * title bar carries a help link that opens a browser page and reports it like a menu item. While
 * in the foreground the page registers as the back-action listener and sends back to a fixed
 * action.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ApplyQueryClickListener;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.FrameRequest;
import unnamed.OnBackActionListener;
import unnamed.TitleBarHelper;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class WeituoStockApplyQuery extends BaseComponent implements View.OnClickListener,ComponentContainer,OnBackActionListener {
	
	private ListMenuItem winItem;
	private ListMenuItem numberItem;
	private ListMenuItem recordItem;
	private TextView footerText;

	/**
	 * Static wrapper that lets code outside this class open the private help page.
	 */
	public static void showHelpPageOf(WeituoStockApplyQuery query) {
		query.showHelpPage();
	}

	public WeituoStockApplyQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeituoStockApplyQuery(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		initItems();
	}

	
	private void initItems(){
		numberItem = (ListMenuItem)findViewById(R.id.apply_number_query);
		numberItem.setOnClickListener(this);
		// Each item gets a label and one or two ids through setValue; the record item is the only
		// one given two. onClick later reads them back with getFrameId and getNaviFrameId.
		numberItem.setValue("查询配号", 2634);
		// The tags are set here but not read by this class.
		numberItem.setTag("0");
		winItem = (ListMenuItem)findViewById(R.id.win_number_query);
		winItem.setOnClickListener(this);
		winItem.setValue("查询中签", 2636);
		winItem.setTag("1");
		
		recordItem = (ListMenuItem)findViewById(R.id.apply_record_query);
		recordItem.setOnClickListener(this);
		recordItem.setValue("查询申购记录", 2607, 2698);
		recordItem.setTag("2");
		
		footerText = (TextView)findViewById(R.id.apply_gem_tip);
	}
	
	@Override
	public void onForeground() {
		applyTheme();
	}
	
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_bg));
		numberItem.initDisplayAndBg();
		winItem.initDisplayAndBg();
		recordItem.initDisplayAndBg();
		int color = ThemeManager.getColor(getContext(), R.color.frame_item_line_bg);
		findViewById(R.id.apply_number_query_line).setBackgroundColor(color);
		findViewById(R.id.apply_record_query_line).setBackgroundColor(color);
		footerText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_edittext_text_color));
	}
	
	@Override
	public void onClick(View view) {
		// Only ListMenuItem clicks are handled; any other view is ignored.
		if (view instanceof ListMenuItem) {
			int frameId = ((ListMenuItem) view).getFrameId();
			int naviFrameId = ((ListMenuItem) view).getNaviFrameId();
			// A positive navi id sends a FrameRequest carrying both ids. Zero or less is treated
			// as no navi id, and only the frame id is sent.
			if (naviFrameId > 0) {
				MiddlewareProxy.executorAction(new FrameRequest(0, naviFrameId, frameId));
			} else {
				MiddlewareProxy.executorAction(new ActionRequest2(0, frameId));
			}
			// Reports with the frame id whichever request was sent.
			reportItemClick(frameId);
		}
	}
	
	private void reportItemClick(int frameId) {
		String content = null;
		// Maps four known ids to event keys. Any other id leaves content null, and nothing is
		// reported.
		if (frameId == 2634) {
			content = String.format("jiaoyi_ipo_chaxun.%s", "peihao");
		}else if (frameId == 2636) {
			content = String.format("jiaoyi_ipo_chaxun.%s", "zhongqian");
		}else if (frameId == 2698) {
			content = String.format("jiaoyi_ipo_chaxun.%s", "weituo.chaxun");
		}else if (frameId == 2804) {
			content = String.format("jiaoyi_ipo_chaxun.%s", "help");
		}
		if (!TextUtils.isEmpty(content)) {
			BehaviorReporter.reportContextQuiet(1,content,null,false);
		}
	}
	private void showHelpPage(){
		String url = getResources().getString(R.string.apply_stock_left_help);
		String title = getResources().getString(R.string.apply_stock_condition);
		ActionRequest2 intent = new ActionRequest2(1, 2804);
		ActionItem item = new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
		intent.setParam(item);
		MiddlewareProxy.executorAction(intent);
		// Reuses the help branch of reportItemClick, so the title-bar link and any item with that
		// frame id report the same key.
		reportItemClick(2804);
	}



	@Override
	public TitleStruct getTitleStruct() {
		TitleBarHelper builder = new TitleBarHelper();
		builder.setTitle(getContext().getString(R.string.apply_stock_fulltitle));
		final String custom = getResources().getString(R.string.apply_stock_condition);
		View logo = ViewFactory.createTitleBarTextView(getContext(), custom, 1,  new ApplyQueryClickListener(this));
		builder.setCustomView(logo);
		return builder.buildBar(getContext());
	}

	@Override
	public boolean getBottomVisiable() {
		// No bottom bar on this page.
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Both the UI manager and its current page are null-checked before the back listener is
		// attached.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(this);
		}
		
	}

	@Override
	public void onComponentContainerBackground() {
		// The same null checks guard removal, so going to the background with no current page does
		// nothing.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
		}
		
	}

	/**
	 * Holds no listeners or data to release, so removal does nothing.
	 */
	@Override
	public void onComponentContainerRemove() {

		
	}
	@Override
	public void onBackAction() {
		// Back always runs this fixed action request instead of a plain page pop.
		MiddlewareProxy.executorAction(new ActionRequest2(1, 2635));	
	}

}
