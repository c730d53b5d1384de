/*
 * Handles a click on one tab of a TabWidget: the widget's tab switch check, when set, decides from
 * the current and clicked indexes whether the clicked tab gets focus.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.TabWidget;

public class TabWidgetClickListener implements View.OnClickListener {
	private final int tabIndex;
	final TabWidget tabWidget;

	private TabWidgetClickListener(TabWidget widget, int index) {
		this.tabWidget = widget;
		this.tabIndex = index;
	}

	public void onClick(View v) {
		boolean flag;
		// With no check set, every click focuses the tab.
		if (TabWidget.getTabSwitchCheck(tabWidget) != null) {
			flag = TabWidget.getTabSwitchCheck(tabWidget).checkTabSwitch(TabWidget.getCurrentTabIndex(tabWidget),tabIndex);
		} else {
			flag = true;
		}
		if (flag) {
			tabWidget.requestTabFocus(tabIndex);
		}
	}
	
	public TabWidgetClickListener(TabWidget tabWidget, int tabIndex,
			TabVisibilityHandler handler) {
		this(tabWidget, tabIndex);
	}
}
