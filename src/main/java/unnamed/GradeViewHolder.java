/*
 * Caches the views of one grade row, so GradeAdapter looks them up only when it inflates the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class GradeViewHolder {
    TextView buyLabel;
    TextView buyPrice;
    TextView buyVolume;
    TextView sellLabel;
    TextView sellPrice;
    TextView sellVolume;
    View buyBackground;
    View sellBackground;
}
