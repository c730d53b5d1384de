/*
 * Writes a date chosen in a DatePickerDialog into a view as yyyy-MM-dd text for the custom time
 * setting.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.weituo.apply.CustomTimeSetting;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CustomTimeSetting setting;
    final View view;

    public DateSetListener(CustomTimeSetting setting, View view) {
        this.setting = setting;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        String dateStr = DateFormatUtil.format(year, month, day, "yyyy-MM-dd");
        // Only TextView targets are updated; for any other view the formatted string goes unused.
        if (view instanceof TextView) {
            ((TextView) this.view).setText(dateStr);
        }
    }
}
