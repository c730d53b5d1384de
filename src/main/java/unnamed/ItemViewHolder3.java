/*
 * Fields are package-private and are set outside this class; the constructor only stores the
 * adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * SearchResultAdapter2的ViewHolder
 */
class ItemViewHolder3 {

    final SearchResultAdapter2 adapter;
    ImageView iconView;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;

    ItemViewHolder3(SearchResultAdapter2 adpt) {
        adapter = adpt;
    }
}
