/*
 * Lists the push messages held by the center's model, one row per message showing its alert text
 * and creation time. The model is fetched from the center on every call, so the count and rows
 * follow whatever the center currently holds. Rows are reused through a ViewHolder kept as the
 * view's tag. Today's messages show a clock time and older ones a month-day date.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.tbpushmsg.ThreeboardMsgCenter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.evtanix.plat.android.R;

public class PushMsgAdapter extends BaseAdapter {

    final ThreeboardMsgCenter center;

    // 线程不安全类，建议放在UI线程中使用。
    SimpleDateFormat dateFormat = new SimpleDateFormat();

    public PushMsgAdapter(ThreeboardMsgCenter center) {
        this.center = center;
    }

    @Override
    public int getCount() {
        // No model yet yields an empty list instead of a failure.
        return ThreeboardMsgCenter.getModel(center) == null ? 0 : ThreeboardMsgCenter.getModel(center).getCount();
    }

    @Override
    public Object getItem(int position) {
        return ThreeboardMsgCenter.getModel(center) == null ? null : ThreeboardMsgCenter.getModel(center).getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a message when the model
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its two text views looked up only for a fresh row; a recycled
        // row brings its holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(center.getContext()).inflate(
                    R.layout.push_msg_item, null);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.push_msg_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.push_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PushInfo item = ThreeboardMsgCenter.getModel(center).getItem(position);
        if (item != null) {
            holder.contentView.setText(item.getAlert());
            // Colors are set on every bind so a reused row picks up the current theme.
            holder.contentView.setTextColor(ThemeManager.getColor(center.getContext(), R.color.primary_text_color));
            holder.timeView.setText(formatTime(item.getCreateTime()));
            holder.timeView.setTextColor(ThemeManager.getColor(center.getContext(), R.color.primary_text_color));
        }
        return convertView;
    }

    /**
     * 将创建时间转换成正确显示的时间字符串。
     * 
     * @param time 毫秒时间戳字符串
     * @return 当天显示"HH:mm"，其他日期显示"MM月dd日"，无法解析时返回空串
     */
    private String formatTime(String time) {
        String tpl = "";
        if (TextUtils.isEmpty(time)) {
            return tpl;
        }
        // A time that is not all digits falls through and yields the empty string.
        if (HexinUtils.isDigital(time)) {
            long millis = Long.parseLong(time);
            Date date = new Date(millis);
            if (date != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                Calendar createCal = Calendar.getInstance();
                createCal.setTime(date);
                // Both year and day of year must match, so the same day of another year gets the
                // date form. For example, 09:05 today shows "09:05", while 3 March of an earlier
                // year shows "03月03日".
                if (createCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                        && createCal.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                    // The formatter is shared across calls, so its pattern is set before each
                    // format.
                    dateFormat.applyPattern("HH:mm");
                } else {
                    dateFormat.applyPattern("MM月dd日");
                }
                tpl = dateFormat.format(date);
            }
        }
        return tpl;
    }

}
