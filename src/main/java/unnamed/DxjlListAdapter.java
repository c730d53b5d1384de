package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

/**
 * The rows of the short-term alert list: a line per action (time, stock, kind, note) in the
 * colour of its kind. It remembers which choice of the index bar (all or self-selected stocks)
 * its data belongs to.
 */
public class DxjlListAdapter implements ItemViewProvider {
    final FenshiDXJLComponent component;
    private List data;
    private int dataIndex = -1;

    public DxjlListAdapter(FenshiDXJLComponent component) {
        this.component = component;
    }

    public List getData() {
        return data;
    }

    /**
     * @param index the index bar choice the data belongs to
     */
    public void setData(List data, int index) {
        this.data = data;
        this.dataIndex = index;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public Object getItem(int position) {
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public View getView(int position, View convertView) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(component.getContext());
        DxjlStockItem item = (DxjlStockItem) data.get(position);
        row.setText(item.getTitle() + "   " + item.getContent());
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, component.getResources().getDimensionPixelSize(R.dimen.textsize_14));
        row.setMinHeight(component.getResources().getDimensionPixelSize(R.dimen.dxjl_list_height));
        row.setTextColor(HexinUtils.getTransformedColor(item.getColorValue(), component.getContext()));
        row.setBackgroundColor(position == FenshiDXJLComponent.getSelectedItemIndex(component)
                ? ThemeManager.getColor(component.getContext(), R.color.dxjl_divider_bg) : 0);
        return row;
    }
}
