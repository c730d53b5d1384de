/*
 * Click handler that smoothly scrolls the layout's scroll view back to its top-left origin and
 * reports the "zhiding" behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.chicang.MytradeCaptialFrameLayout;

public class ChiCangScrollTopClickListener implements View.OnClickListener {
	final MytradeCaptialFrameLayout layout;

	public ChiCangScrollTopClickListener(MytradeCaptialFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View arg0) {
		layout.scrollView.smoothScrollTo(0, 0);
		BehaviorReporter.reportText("zhiding");
	}
}
