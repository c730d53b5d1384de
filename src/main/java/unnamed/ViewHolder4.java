/*
 * Caches a list row's child views so that a recycled row can be rebound without repeating
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder4 {
	final ZxListAdapter adapter;
	TextView nameView;
	TextView codeView;
	TextView priceView;
	ImageView selfStockIcon;

	ViewHolder4(ZxListAdapter adapter) {
		this.adapter = adapter;
	}

}
