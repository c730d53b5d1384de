package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;

/**
 * One row of the lock and unlock stock list: text and value of each column, by column id.
 */
public class StockRow extends RowData {

    public StockRow(StockOptionBDStockList list) {
    }

    public void setCell(int columnId, String text, int value) {
        set(columnId, text, value);
    }

    public String getText(int columnId) {
        return getString(columnId);
    }

    public Integer getValue(int columnId) {
        return getColor(columnId);
    }
}
