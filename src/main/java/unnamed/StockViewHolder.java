/*
 * Caches the five text views of one stock row across recycled getView calls.
 */
package unnamed;

import android.widget.TextView;

public class StockViewHolder {
    TextView nameView;
    TextView dateView;
    TextView countView;
    TextView valueView;
    TextView ratioView;

    StockViewHolder() {
    }
}
