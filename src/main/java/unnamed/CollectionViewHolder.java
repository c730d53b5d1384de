/*
 * Holds the name and mark text views of one collection row, kept as the row's tag.
 */
package unnamed;

import android.widget.TextView;

class CollectionViewHolder {
	TextView nameView;
	TextView markView;
	final CollectionListAdapter adapter;
	
		CollectionViewHolder(CollectionListAdapter adapter) {
			this.adapter = adapter;
		}
}
