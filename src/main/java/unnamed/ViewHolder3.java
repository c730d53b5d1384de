/*
 * Caches the icon, label and delete button views of one DeletableListAdapter row in that row's
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
    ImageView deleteIcon;
    ImageView icon;
    TextView label;

    ViewHolder3() {
    }
}
