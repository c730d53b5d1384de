/*
 * Plain holder for a content TextView and a time TextView.
 */
package unnamed;

import android.widget.TextView;

public class ViewHolder {
    public TextView contentView;
    public TextView timeView;

    ViewHolder() {
    }
}
