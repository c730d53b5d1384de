package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

import java.util.HashMap;

/**
 * One row of an option query list: the text and the color of each column, by column id.
 */
public class RowData {

    private final HashMap<Integer, String> texts = new HashMap<Integer, String>();
    private final HashMap<Integer, Integer> colors = new HashMap<Integer, Integer>();

    RowData() {
    }

    public RowData(StockOptionQueryStockList list) {
    }

    public void set(int columnId, String text, int color) {
        texts.put(columnId, text);
        colors.put(columnId, color);
    }

    /**
     * @return the text of the column, null when the row has none
     */
    public String getString(int columnId) {
        return texts.get(columnId);
    }

    /**
     * @return the color of the column, -1 when the row has none
     */
    public int getColor(int columnId) {
        Integer color = colors.get(columnId);
        return color != null ? color : -1;
    }
}
