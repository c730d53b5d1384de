/*
 * Keeps one message row's three TextViews so a recycled row needs no new view lookups.
 */
package unnamed;

import android.widget.TextView;

class MessageViewHolder {
    final MessageExpandableAdapter adapter;
    TextView badgeView;
    TextView contentView;
    TextView timeView;

    MessageViewHolder(MessageExpandableAdapter messageExpandableAdapter) {
        this.adapter = messageExpandableAdapter;
    }
}
