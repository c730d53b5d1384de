/*
 * Handles a click by closing the query's popup.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;

public class PopupCloseListener implements View.OnClickListener {
    final StockOptionWeiTuoQuery query;
    
    public PopupCloseListener(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    @Override
    public void onClick(View view) {
		// Dismisses only when the popup exists and is showing, so a click with no popup open does
		// nothing.
		if (this.query.getPopupWindow(this.query) != null && this.query.getPopupWindow(this.query).isShowing()) {
		    this.query.getPopupWindow(this.query).dismiss();
		}
    }
}
