/*
 * Holds one detail row's six text views so recycled rows skip lookups.
 */
package unnamed;

import android.widget.TextView;

public class DetailViewHolder {
    TextView tagView;
    TextView dateView;
    TextView countView;
    TextView quantityView;
    TextView marketValueView;
    TextView profitView;

    DetailViewHolder() {
    }
}
