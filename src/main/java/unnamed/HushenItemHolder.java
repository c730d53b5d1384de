/*
 * Caches the seven subviews of one stock row so a recycled row is refilled without new view
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class HushenItemHolder {
    View background;
    ImageView badgeView;
    DigitalTextView changeView;
    View divider;
    DigitalTextView nameView;
    DigitalTextView priceView;
    DigitalTextView valueView;

    HushenItemHolder() {
    }
}
