/*
 * Caches a row's name, time and value views so XinzengRowAdapter can reuse the row.
 */
package unnamed;

import android.widget.TextView;

public class ZuoshiRowHolder {
    TextView nameView;
    TextView timeView;
    TextView valueView;

    ZuoshiRowHolder() {
    }
}
