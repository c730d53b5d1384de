/*
 * Plain holder for one row's views: two TextViews and three DigitalTextViews. The code that
 * inflates the row sets them.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;

public class ItemViewHolder {
	public TextView titleView;
	public TextView messageView;
	public DigitalTextView valueView;
	public DigitalTextView changeView;
	public DigitalTextView rateView;

}
