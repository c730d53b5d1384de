/*
 * On each animation frame, sets the text view's size in pixels to the animated value times a fixed
 * scale, then invalidates the transaction view so it redraws. Example: a value of 20 with scale
 * 1.5 gives 30 px. The animator must produce Float values, or the cast fails.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.weituo.component.Transaction;
import com.nineoldandroids.animation.ValueAnimator;
import android.util.TypedValue;

public class TextSizeAnimationListener
implements ValueAnimator.AnimatorUpdateListener {
    final Transaction transaction;
    final TextView textView;
    final float scale;

    public TextSizeAnimationListener(Transaction transaction, TextView textView, float scale) {
        this.transaction = transaction;
        this.textView = textView;
        this.scale = scale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value * this.scale);
        this.transaction.invalidate();
    }
}
