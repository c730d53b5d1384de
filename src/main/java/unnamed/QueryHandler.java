/*
 * Opens a date picker for the query, seeded with the date string carried in the message. Code 1
 * picks the start date and code 2 the end date; other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;

public class QueryHandler extends Handler {
    final StockOptionWeiTuoQuery query;
    
    private QueryHandler(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    /**
     * The StartDateListener argument is ignored.
     */
    public QueryHandler(StockOptionWeiTuoQuery stockOptionWeiTuoQuery, StartDateListener startDateListener) {
		this(stockOptionWeiTuoQuery);
    }

    @Override
    public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
		    String startDate = (String) message.obj;
		    // Each picker gets its matching listener, so the chosen date comes back through
		    // StartDateListener or EndDateListener.
		    StockOptionWeiTuoQuery.showDatePicker(this.query, startDate, StockOptionWeiTuoQuery.getStartDateListener(this.query));
		    return;
		case 2:
		    String endDate = (String) message.obj;
		    StockOptionWeiTuoQuery.showDatePicker(this.query, endDate, StockOptionWeiTuoQuery.getEndDateListener(this.query));
		    return;
		default:
		    return;
		}
    }
}
