/*
 * Caches a row's delete area and its label; kept in the row view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class ViewHolder2 {
    View backgroundView;
    TextView textView;

    ViewHolder2() {
    }
}
