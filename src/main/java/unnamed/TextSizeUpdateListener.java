package unnamed;

import android.widget.TextView;

import com.evtanix.android.weituo.component.Transaction;
import com.nineoldandroids.animation.ValueAnimator;
import android.util.TypedValue;

public class TextSizeUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final Transaction transaction;
    final TextView textView;
    final float scale;

    public TextSizeUpdateListener(Transaction Transaction2, TextView TextView2, float f) {
        this.transaction = Transaction2;
        this.textView = TextView2;
        this.scale = f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float f = (Float) animator.getAnimatedValue();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is raw pixels. For example, 1.2 ×
        // scale 20 gives 24px.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f * this.scale);
        // Redraws the transaction view on every frame.
        this.transaction.invalidate();
    }
}
