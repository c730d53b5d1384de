/*
 * Caches the row subviews that NewsZixuanAdapter.getView looks up once per inflated row and keeps
 * as that row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    final NewsZixuanAdapter adapter;
    TextView authorView;
    TextView categoryView;
    View clickArea;
    ImageView iconView;
    TextView timeView;
    TextView titleView;

    NewsViewHolder(NewsZixuanAdapter adapter) {
        this.adapter = adapter;
    }
}
