/*
 * Caches the icon and two text views of one data-center row. They are set once, when the row is
 * inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.DataCenterNode;

/**
 * 数据中心ViewHolder
 */
public class DataCenterViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    final DataCenterNode node;

    DataCenterViewHolder(DataCenterNode node) {
        this.node = node;
    }
}
