/*
 * Binds sector rows from a BankuaiTableData to list item views. Each row shows a name, an index
 * value and two change values, each looked up by field id. The data is set with setData and read
 * on every getView. Until data is set, the count is zero. Positions are shifted by the data's
 * header offset. A row that falls outside 0..rowCount-1 after the shift shows the default name,
 * "--" texts and defaultColor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class BankuaiTableAdapter extends BaseAdapter {
    final HangQingBankuaiGGTable table;
    public boolean expanded = false;
    /**
     * This is the fallback color for rows without data. It goes through the same color transform
     * as real cell colors.
     */
    int defaultColor = -1;
    String emptyValue = "--";
    String defaultName;
    int itemLayoutId = R.layout.hq_bankuai_item;
    private BankuaiTableData data;

    public BankuaiTableAdapter(HangQingBankuaiGGTable table) {
        this.table = table;
        defaultName = table.getResources().getString(R.string.hq_bankuai_name);
    }

    @Override
    public int getCount() {
        // A positive totalCount is used as the count. Otherwise rowCount is used. For example,
        // totalCount 0 with rowCount 6 gives 6. totalCount 20 with rowCount 6 gives 20, and with
        // no header offset positions 6..19 show placeholders.
        int count = 0;
        if (data != null) {
            count = data.totalCount;
            if (count <= 0) {
                count = data.rowCount;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When headerOffset is positive it is subtracted from the position. For example, offset 2
        // turns positions 0 and 1 into rows -2 and -1. These fail the range checks below, so those
        // positions show placeholders.
        int actualPosition = 0;
        if (data != null) {
            if (data.headerOffset > 0) {
                actualPosition = position - data.headerOffset;
            } else {
                actualPosition = position;
            }
        }
        View view = convertView;
        // A recycled convertView is reused as is. Only a null one inflates a new item, so every
        // field below must be set on each call.
        if (view == null) {
            view = View.inflate(table.getContext(), itemLayoutId, null);
        }
        TextView nameTextView = (TextView) view.findViewById(R.id.bankuaiName);
        String nameText = defaultName;
        // The name comes from field 55. getCellText returns "--" for a missing field, and that,
        // like a null cell, is replaced by the default name.
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            nameText = data.getCellText(actualPosition, 55);
            if (nameText == null || nameText.equals("--")) {
                nameText = defaultName;
            }
        } else {
            nameText = defaultName;
        }
        // Every space is removed, including spaces inside the name.
        if (nameText != null) {
            nameText = nameText.replaceAll(" ", "");
        }
        if (nameTextView != null) {
            nameTextView.setText(nameText);
            nameTextView.setTextColor(ThemeManager.getColor(table.getContext(), R.color.hq_bankuai_name_color));
        }
        DigitalTextView indexTextView = (DigitalTextView) view.findViewById(R.id.bankuaiIndex);
        String indexText = emptyValue;
        // The index text is field 4. It is not colored per cell; it uses the theme color.
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            int col = 4;
            indexText = data.getCellText(actualPosition, col);
        } else {
            indexText = emptyValue;
        }
        if (indexTextView != null) {
            indexTextView.setTextColor(ThemeManager.getColor(table.getContext(), R.color.hq_bankuai_index_font));
            indexTextView.setText(indexText);
        }
        DigitalTextView zhangdieTextView = (DigitalTextView) view.findViewById(R.id.bankuaiZhangdie);
        // Field 10's color and text are looked up separately under the same row guard. A missing
        // field gives color -1 and text "--".
        int zhangdieColor = defaultColor;
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            int col = 10;
            zhangdieColor = data.getCellColor(actualPosition, col);
        } else {
            zhangdieColor = defaultColor;
        }
        String zhangdieText = emptyValue;
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            int col = 10;
            zhangdieText = data.getCellText(actualPosition, col);
        } else {
            zhangdieText = emptyValue;
        }
        if (zhangdieTextView != null) {
            // Cell colors pass through the utility transform before use. The name and index use
            // theme colors instead.
            zhangdieTextView.setTextColor(HexinUtils.getTransformedColor(zhangdieColor, table.getContext()));
            zhangdieTextView.setText(zhangdieText);
        }
        // The expanded change cell repeats the lookup for field 34818. It is bound whenever the
        // layout contains that view.
        DigitalTextView expandedZhangdieTextView = (DigitalTextView) view.findViewById(R.id.bankuaiZhangdieExpanded);
        int expandedZhangdieColor = defaultColor;
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            int col = 34818;
            expandedZhangdieColor = data.getCellColor(actualPosition, col);
        } else {
            expandedZhangdieColor = defaultColor;
        }
        String expandedZhangdieText = emptyValue;
        if (data != null && actualPosition >= 0 && actualPosition < data.rowCount) {
            int col = 34818;
            expandedZhangdieText = data.getCellText(actualPosition, col);
        } else {
            expandedZhangdieText = emptyValue;
        }
        if (expandedZhangdieTextView != null) {
            expandedZhangdieTextView.setTextColor(HexinUtils.getTransformedColor(expandedZhangdieColor, table.getContext()));
            expandedZhangdieTextView.setText(expandedZhangdieText);
        }
        return view;
    }

    public BankuaiTableData getData() {
        return data;
    }

    /**
     * setData only stores the reference. The list redraws after notifyDataSetChanged, which
     * BankuaiTableUpdateTask calls right after this.
     */
    public void setData(BankuaiTableData data) {
        this.data = data;
    }
}
