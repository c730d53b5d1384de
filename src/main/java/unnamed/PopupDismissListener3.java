/*
 * When the query's popup closes, resets the arrow image and then forwards the event to the query's
 * own onDismiss.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;
import com.evtanix.plat.android.R;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final StockOptionWeiTuoQuery query;
    
    public PopupDismissListener3(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    @Override
    public void onDismiss() {
		// The note_window_open_down drawable is resolved through ThemeManager, so the arrow
		// follows the current theme.
		StockOptionWeiTuoQuery.getArrowImage(this.query).setImageResource(ThemeManager.getDrawableRes(this.query.getContext(), R.drawable.note_window_open_down));
		this.query.onDismiss();
    }
}
