package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

/**
 * Hides the margin buy and sell page's search history once it has slid out; when the quote panel
 * comes back after a pick (focusOnInput), the result list is hidden too.
 */
public class SearchPanelAnimationListener implements Animation.AnimationListener {
	final RZRQBuyOrSellPage page;
	final boolean focusOnInput;

	public SearchPanelAnimationListener(RZRQBuyOrSellPage page, boolean focusOnInput) {
		this.page = page;
		this.focusOnInput = focusOnInput;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		RZRQBuyOrSellPage.getSearchResultLayout(page).setVisibility(View.GONE);
		if (focusOnInput) {
			RZRQBuyOrSellPage.getResultListView(page).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
