package unnamed;

import android.widget.TextView;

import com.evtanix.android.weituo.component.Transaction;
import com.nineoldandroids.animation.Animator;

/**
 * When the price field has grown after a picked price, shrinks it back to its size.
 */
public class PriceGrowListener implements Animator.AnimatorListener {
	final Transaction transaction;
	final TextView textView;

	public PriceGrowListener(Transaction transaction, TextView textView) {
		this.transaction = transaction;
		this.textView = textView;
	}

	public void onAnimationEnd(Animator animator) {
		Transaction.startShrinkAnimationOf(transaction, textView);
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
