/*
 * Holds the six child views of one BKNodeAdapter row, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/* <li>Description: item的ViewHolder</li> 
 */ 
public class BKNodeViewHolder {
	ImageView icon;
	TextView title;
	TextView time;
	TextView number;
	TextView summary;
	ImageView badge;

	BKNodeViewHolder() {
	}
}
