/*
 * Writes a date picked in a DatePickerDialog into the given TextView, formatted by
 * DateFormatUtil.format.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.weituo.view.WTTimeSetView;

public class DateSetListener2 implements DatePickerDialog.OnDateSetListener {

	final WTTimeSetView timeSetView;

	final TextView textView;

	public DateSetListener2(WTTimeSetView timeSetView, TextView textView) {
		this.timeSetView = timeSetView;
		this.textView = textView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker supplies month zero-based, so January is 0, and it is passed to the formatter
		// unchanged.
		String time = DateFormatUtil.format(year, month, dayOfMonth);
		textView.setText(time);
	}
}
