package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Hides the buy and sell page's search panel once it has slid out; when the stock panel comes back
 * after a pick (animEnd), the search results are hidden too.
 */
public class SlideAnimationListener implements Animation.AnimationListener {
	final Transaction transaction;
	final boolean animEnd;

	public SlideAnimationListener(Transaction transaction, boolean animEnd) {
		this.transaction = transaction;
		this.animEnd = animEnd;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Transaction.getSearchPanel(transaction).setVisibility(View.GONE);
		if (animEnd) {
			Transaction.getSearchResultList(transaction).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
