/*
 * Receives the end date picked in a date dialog, stores it in the query's format, and copies it
 * into the date-choice view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;

public class EndDateListener implements DatePickerDialog.OnDateSetListener {
    final StockOptionWeiTuoQuery query;
    
    public EndDateListener(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		// The month arrives zero-based, as DatePicker reports it, and is passed to formatDate
		// unchanged.
		StockOptionWeiTuoQuery.setEndDate(this.query, StockOptionWeiTuoQuery.formatDate(this.query, year, month, dayOfMonth));
		// The view is filled from the stored value, so it shows exactly what was saved.
		StockOptionWeiTuoQuery.getDateChoiceView(this.query).setEndDateEt(StockOptionWeiTuoQuery.getEndDate(this.query));
    }
}
