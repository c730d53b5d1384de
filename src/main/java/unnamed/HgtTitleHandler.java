package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingHGTTitle;

public class HgtTitleHandler extends Handler {
    final HangQingHGTTitle title;

    public HgtTitleHandler(HangQingHGTTitle title) {
        this.title = title;
    }

    /**
     * what 1 sets the main value and what 3 the extra value, both showing "--" for a null obj.
     * what 2 shows the trading-day text of a status string, with null passed as "". Other codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            HangQingHGTTitle.getValueView(title).setText(msg.obj == null ? "--" : (msg.obj + ""));
        } else if (msg.what == 2) {
            String timeStr = msg.obj == null ? "" : msg.obj.toString();
            String timeText = HangQingHGTTitle.describeTradeDay(title, timeStr);
            HangQingHGTTitle.getStatusView(title).setText(timeText);
        } else if (msg.what == 3) {
            HangQingHGTTitle.getDateView(title).setText(msg.obj == null ? "--" : (msg.obj + ""));
        }

    }
}
