/*
 * Caches a row's text and icon views so recycled rows skip findViewById; it is stored as the view
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SearchLogViewHolder {
	final SearchLogAdapter adapter;
	TextView codeView;
	TextView nameView;
	TextView priceView;
	TextView changeView;
	ImageView iconView;

	SearchLogViewHolder(SearchLogAdapter adapter) {
		this.adapter = adapter;
	}
}
