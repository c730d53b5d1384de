/*
 * Click handler that smoothly scrolls the fund layout's scroll view back to (0, 0) and reports the
 * "zhiding" behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.chicang.MytradeCaptialFundFrameLayout;

public class FundScrollTopClickListener implements View.OnClickListener {
	final MytradeCaptialFundFrameLayout layout;

	public FundScrollTopClickListener(MytradeCaptialFundFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.scrollView.smoothScrollTo(0, 0);
		BehaviorReporter.reportText("zhiding");
	}
}
