/*
 * Hosts the titlebar, the trade list and the zhuBi list, and links the two lists so that taps on
 * the trade list drive the zhuBi list. Each lifecycle call and each runtime parameter is passed on
 * to the titlebar, the trade list and the zhuBi list, in that order. The titlebar is inflated
 * separately in the constructor and reaches the screen only as the middle view from
 * getTitleStruct. A tip guide is made on inflate only when the stored count allows it, and it is
 * paused, resumed and released along with the page. The refresh button resets the trade list and
 * reloads it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.TipGuide;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * @Description: level2逐笔成交及逐笔明细详情主容器
 */
public class Level2TradeDetailPage extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainer {

	private Level2TradeDetailTitlebar titlebar; //标题栏
	private Level2TradeDetailComponent detailComponent; //逐笔成交列表
	private Level2TradeZhuBiDetailComponent zhuBiComponent; //逐笔明细列表
	private View contentView; //内容容器
	private TipGuide tipGuide; //引导页

	private ImageView refreshButton; //刷新按钮

	public Level2TradeDetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor builds the titlebar, so getTitleStruct and the lifecycle calls always
		// have one, whichever constructor the inflater uses.
		createTitlebar();
	}

	public Level2TradeDetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		createTitlebar();
	}

	public Level2TradeDetailPage(Context context) {
		super(context);
		createTitlebar();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views can only be looked up once inflation has finished, so initViews runs
		// here and not in the constructor.
		initViews();
		if (shouldShowTip()) {
			tipGuide = new TipGuide(this);
		}
	}

	private boolean shouldShowTip() {
		// 判断是否显示进入逐笔明细帮助引导
		boolean showGuide = false;
		// A missing preference counts as 0, so the guide shows on first use and keeps showing
		// while the stored value is 0 or 1.
		int showTime = PreferenceUtil.getInt("_sp_selfcode_tip", "leve2_zhubimingxi_tip ", 0);
		if (showTime <= 1) {
			showGuide = true;
		}
		return showGuide;
	}

	private void initViews() {
		contentView = findViewById(R.id.content); //内容容器
		detailComponent = (Level2TradeDetailComponent) findViewById(R.id.trade_detail); //逐笔成交列表
		zhuBiComponent = (Level2TradeZhuBiDetailComponent) findViewById(R.id.trade_zhubi_detail); //逐笔明细列表
		// Without this link, taps on the trade list would load nothing into the zhuBi list.
		detailComponent.setLevel2TradeZhuBiDetailComponent(zhuBiComponent);
		refreshButton = (ImageView) findViewById(R.id.refresh_button); //刷新按钮
		refreshButton.setOnClickListener(this);
	}

	private void createTitlebar() {
		// It is inflated with no parent, so it is not added to this layout.
		titlebar = (Level2TradeDetailTitlebar) LayoutInflater.from(getContext()).inflate(R.layout.trade_detail_titlebar, null);
	}

	private void applyTheme(){
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.text_header_bg_color));
		contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_color_ffffff));
		refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.info_right_refresh_button));
	}

	//////////////////////////////////////////// 实现ComponentContainer ////////////////////////////////////////////
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setMiddleView(titlebar);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// The theme is applied again each time the container comes to the foreground, so a theme
		// change shows once the page returns.
		applyTheme();
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}


	//////////////////////////////////////////// 实现PageLifecycle ////////////////////////////////////////////
	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String parameter) {
		return 0;
	}

	@Override
	public void onBackground() {
		titlebar.onBackground();
		detailComponent.onBackground();
		zhuBiComponent.onBackground();
		// tipGuide is null when shouldShowTip said no, hence the null checks in each lifecycle
		// call.
		if(tipGuide != null){
			tipGuide.pause();
		}
	}

	@Override
	public void onForeground() {
		titlebar.onForeground();
		detailComponent.onForeground();
		zhuBiComponent.onForeground();
		if(tipGuide != null){
			tipGuide.resume();
		}
	}

	@Override
	public void onRemove() {
		titlebar.onRemove();
		detailComponent.onRemove();
		zhuBiComponent.onRemove();
		if(tipGuide != null){
			tipGuide.release();
		}
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		titlebar.parseRuntimeParam(actionItem);
		detailComponent.parseRuntimeParam(actionItem);
		zhuBiComponent.parseRuntimeParam(actionItem);
	}

	//////////////////////////////////////////// 刷新按钮点击事件 ////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		// Only the trade list is reset here; refreshData itself cancels any zhuBi request in
		// flight. The refresh is reported only when the list exists.
		if (detailComponent != null) {
			detailComponent.refreshData();
			BehaviorReporter.reportText("refresh");
		}
	}

}
