package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.evtanix.plat.android.R;

/**
 * Contracts of the picked underlying and expiry month (tab), calls or puts (sort tab): each item
 * is the contract's row, a map from field id to value.
 */
public class QqhyListAdapter extends BaseAdapter {

    final QqhyPopupWindow popup;

    public QqhyListAdapter(QqhyPopupWindow popup) {
        this.popup = popup;
    }

    /**
     * @return pairs of the values and colors of the rows shown: calls are the contracts'
     *         secondary side, puts ("P") the primary side
     */
    private ArrayList<HashMap[]> rows() {
        ArrayList<HashMap[]> list = new ArrayList<HashMap[]>();
        RollerShaftDataSet result = popup.result;
        if (result == null || popup.selectedIndex >= result.getGroupSize()) {
            return list;
        }
        boolean calls = popup.currentSortTab != popup.sortViews[1];
        for (int i = 0; i < result.getChildSize(popup.selectedIndex); i++) {
            ContractEntry entry = result.getItem(popup.selectedIndex, i);
            HashMap[] row = calls ? new HashMap[] { entry.secondaryRows, entry.secondaryCols }
                    : new HashMap[] { entry.primaryRows, entry.primaryCols };
            if (row[0] != null) {
                list.add(row);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position)[0];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(popup.context).inflate(R.layout.view_qqhy_list_item, null);
        }
        HashMap[] row = rows().get(position);
        int[] ids = { 4, 55, 10, 34818 };
        int[] cells = { R.id.qqhy_code, R.id.qqhy_name, R.id.qqhy_lprice, R.id.qqhy_ud };
        for (int i = 0; i < ids.length; i++) {
            TextView cell = (TextView) view.findViewById(cells[i]);
            cell.setText((String) row[0].get(ids[i]));
            Integer color = (Integer) row[1].get(ids[i]);
            cell.setTextColor(HexinUtils.getTransformedColor(color != null ? color : -1, popup.context));
        }
        return view;
    }
}
