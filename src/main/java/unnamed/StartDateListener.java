package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.ggqq.StockOptionWeiTuoQuery;

public class StartDateListener implements DatePickerDialog.OnDateSetListener {
    final StockOptionWeiTuoQuery query;
    
    public StartDateListener(StockOptionWeiTuoQuery stockOptionWeiTuoQuery) {
		this.query = stockOptionWeiTuoQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
		StockOptionWeiTuoQuery.setStartDate(this.query, StockOptionWeiTuoQuery.formatDate(this.query, i, i2, i3));
		StockOptionWeiTuoQuery.getDateChoiceView(this.query).setStartDateEt(StockOptionWeiTuoQuery.getStartDate(this.query));
    }
}
