/*
 * Holds the five child views of one row, so getView can reuse a row without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class LGTNodeViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    TextView summary;
    TextView count;

    LGTNodeViewHolder() {}
}
