/*
 * Sets up a tabbed screen shell: onCreate inflates one base layout holding a title bar, a tab bar,
 * a content container and a slide drawer, and subclasses fill tabs through addTab and react to
 * clicks in onTabClick. A tab click reaches checkTabSwitch, which reports the tab to
 * BehaviorReporter and then returns the subclass's answer. Drawer visibility changes go through
 * setDrawerVisibility, which keeps the sliding space padding mode in step with the drawer. The
 * view fields are set only in onCreate, so the accessors and drawer methods expect it to have run.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtanix.android.component.SlidePageDrawer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BehaviorReporter;
import unnamed.TabSwitchCheck;

public abstract class TabActivity extends ParentActivity implements TabSwitchCheck{
	protected TitleBar titleBar = null;



	private TabWidget tabWidget;

	private AndroidSlidingSpace slidingSpace;

	private View tabDivider;



	public ViewGroup contentContainer;

	protected SlidePageDrawer slideDrawer;

	protected HexinBaseLayout baseLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags are set before the layout is inflated and attached.
		setTranslucentFlags();
		baseLayout= (HexinBaseLayout) this.getLayoutInflater().inflate(R.layout.base_layout, null);
		setContentView(baseLayout);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		tabWidget = (TabWidget) findViewById(R.id.tabhost);
		tabWidget.setFocusable(true);
		tabWidget.setClickable(true);
		// Registers this activity as the TabSwitchCheck, so each tab click runs checkTabSwitch.
		tabWidget.setHXTabClickListener(this);
		tabWidget.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.new_nav_bg));
		contentContainer = (ViewGroup) findViewById(R.id.content_container_with_tab);
		slideDrawer = (SlidePageDrawer) findViewById(R.id.new_slidedrawer);
		slideDrawer.setVisibility(View.GONE);
		tabDivider = findViewById(R.id.tab_divider);
		slidingSpace = (AndroidSlidingSpace) findViewById(R.id.sliding_space);
		updatePaddingMode(View.VISIBLE);
	}

	public void addTab(String tabText, Drawable icon) {
		tabWidget.addSubtab(tabText, icon);
	}


	public abstract boolean onTabClick(int index, int id);

	public void selectTab(int index) {
		tabWidget.requestTabFocus(index);
		MiddlewareProxy.setSelectTabIndex(index);
	}
	@Override
	public boolean checkTabSwitch(int index, int id) {
		// The tab is reported before the subclass decides, so it is reported even when onTabClick
		// returns false.
		BehaviorReporter.reportContext(1, BehaviorReporter.getTabName(id), null, false, false, BehaviorReporter.getPrevPageData());
		return onTabClick(index, id);
	}

	public void refreshTheme() {
		if(slideDrawer != null && (slideDrawer.getVisibility()==View.VISIBLE)){
			slideDrawer.checkTitle();
		}
		if(tabDivider != null){
			tabDivider.setBackgroundColor(ThemeManager.getColor(getBaseContext(), R.color.new_gray));
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public TabWidget getTabWidget() {
		return tabWidget;
	}

	protected void setDrawerVisibility(int visibility) {
		// onForeground and onBackground fire only on a real change, so repeated calls with the
		// same value do nothing to the drawer; INVISIBLE matches neither branch and leaves the
		// drawer as it is.
		if(visibility == View.VISIBLE && slideDrawer.getVisibility() != View.VISIBLE){
			slideDrawer.setVisibility(visibility);
			slideDrawer.onForeground();
		}else if(visibility == View.GONE && slideDrawer.getVisibility() != View.GONE){
			slideDrawer.setVisibility(visibility);
			slideDrawer.onBackground();
		}
		// Runs for every value: VISIBLE selects padding mode 2, and anything else, INVISIBLE
		// included, selects mode 1.
		updatePaddingMode(visibility);
	}

	protected void removeDrawer() {
		if (slideDrawer!= null) {
			slideDrawer.onRemove();
		}
	}

	private void updatePaddingMode(int drawerVisibility) {
		if (drawerVisibility == View.VISIBLE) {
			slidingSpace.setPaddingMode(2);
		} else {
			slidingSpace.setPaddingMode(1);
		}
	}

	public boolean isSlideDrawerOpened(){
		// Unlike removeDrawer, this has no null check, so it relies on onCreate having found the
		// drawer.
		return slideDrawer.checkSlideDrawerOpenedAndForground();
	}

	public HexinBaseLayout getBaseLayout() {
		return baseLayout;
	}

	public SlidePageDrawer getSlideDrawer() {
		return slideDrawer;
	}

	// Enables hardware acceleration on the window for the listed API levels
	private void setTranslucentFlags(){
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 16
				|| (sdkVersion >= 11 && sdkVersion < 14)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
}
