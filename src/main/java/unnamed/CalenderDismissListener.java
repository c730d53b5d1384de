/*
 * Dismiss listener for a popup that shows a CalenderView; each time the popup closes, it calls
 * clearData on that calendar.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.view.CalenderView;
import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class CalenderDismissListener implements PopupWindow.OnDismissListener {
	final GuoZhaiJiaoYiPage page;
	final CalenderView calendar;

	public CalenderDismissListener(GuoZhaiJiaoYiPage page, CalenderView view) {
		this.page = page;
		this.calendar = view;
	}

	@Override
	public void onDismiss() {
        calendar.clearData();
	}
}
