/*
 * Shows a list of XinzengRowData, each row with its name, date and value text in the theme's
 * new_blue colour and a leading icon chosen by whether the row's date is today. Rows are inflated
 * once with a ZuoshiRowHolder as their tag and refilled when reused. The adapter reads the list it
 * was given on every call, so sorting or changing that list changes what the rows show on the next
 * redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.XinzengZuoshiShangMXPage;
import com.evtanix.android.theme.ThemeManager;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import com.evtanix.plat.android.R;

public class XinzengRowAdapter extends BaseAdapter {
    final XinzengZuoshiShangMXPage page;
    List items;

    @Override // android.widget.ListAdapter
    public boolean isEnabled(int position) {
        // No row is enabled, so rows cannot be tapped or highlighted.
        return false;
    }

    public XinzengRowAdapter(XinzengZuoshiShangMXPage page, List items) {
        this.page = page;
        this.items = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convert, ViewGroup parent) {
        View convertView;
        ZuoshiRowHolder holder;
        if (convert == null) {
            // Inflated without a parent, so the layout params on the row layout's root are not
            // applied.
            convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.xinzeng_zuoshi_shangmx_row, (ViewGroup) null);
            holder = new ZuoshiRowHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.StockNameView);
            holder.timeView = (TextView) convertView.findViewById(R.id.StockTimeView);
            holder.valueView = (TextView) convertView.findViewById(R.id.StockValueView);
            convertView.setTag(holder);
        } else {
            convertView = convert;
            holder = (ZuoshiRowHolder) convert.getTag();
        }
        // The date text is shown as it is; parsing it only decides which icon the row gets.
        String datetext = ((XinzengRowData) this.items.get(position)).date;
        boolean replaced = false;
        // An unparsable date leaves replaced false, so the row gets flatDrawable and nothing is
        // thrown.
        try {
            Date date = this.page.dateFormat.parse(datetext);
            replaced = XinzengZuoshiShangMXPage.isToday(this.page, date);
        } catch (ParseException e) {
        }
        int textColor = ThemeManager.getColor(this.page.getContext(), R.color.new_blue);
        holder.nameView.setText(((XinzengRowData) this.items.get(position)).name);
        holder.nameView.setTextColor(textColor);
        // setCompoundDrawables draws each drawable within the bounds already set on it, so
        // sortDrawable and flatDrawable need bounds to appear.
        holder.nameView.setCompoundDrawables(replaced ? this.page.sortDrawable : this.page.flatDrawable, null, null, null);
        holder.timeView.setText(datetext);
        holder.timeView.setTextColor(textColor);
        holder.valueView.setText(((XinzengRowData) this.items.get(position)).value);
        holder.valueView.setTextColor(textColor);
        return convertView;
    }
}
