/*
 * Handles a click by starting the query's data request through requestData; the clicked view
 * itself is not examined.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;

public class QueryClickListener2 implements View.OnClickListener {
    final StockOptionWeiTuoQuery query;
    
    public QueryClickListener2(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    @Override
    public void onClick(View view) {
		StockOptionWeiTuoQuery.requestData(this.query);
    }
}
