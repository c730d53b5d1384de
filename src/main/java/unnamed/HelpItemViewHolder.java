/*
 * Holds the title, subtitle and icon views of one help row for DriveWealthHelpAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class HelpItemViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;

	HelpItemViewHolder() {
	}
}
