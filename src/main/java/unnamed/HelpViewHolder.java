/*
 * Caches the child views of one help-list row so OpenAccountHelpAdapter.getView can rebind a
 * recycled row without calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpViewHolder {
    View bottomDivider;
    TextView contentView;
    View divider;
    ImageView iconView;
    RelativeLayout layout;
    TextView titleView;

    public HelpViewHolder() {
    }
}
