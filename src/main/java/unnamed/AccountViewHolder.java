/*
 * Caches a row's container, label and button views in the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class AccountViewHolder {
    View container;
    TextView label;
    TextView actionButton;

    AccountViewHolder() {
    }
}
