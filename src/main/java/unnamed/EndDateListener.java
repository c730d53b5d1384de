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
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
		StockOptionWeiTuoQuery.setEndDate(this.query, StockOptionWeiTuoQuery.formatDate(this.query, i, i2, i3));
		StockOptionWeiTuoQuery.getDateChoiceView(this.query).setEndDateEt(StockOptionWeiTuoQuery.getEndDate(this.query));
    }
}
