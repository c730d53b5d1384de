/*
 * Caches one result row's text and divider views as the row tag, so ApplyResultAdapter can rebind
 * recycled rows without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class ApplyResultViewHolder {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView quantityView;
    TextView statusView;
    TextView tipView;
    View divider;
    View footerDivider;

    ApplyResultViewHolder() {
    }
}
