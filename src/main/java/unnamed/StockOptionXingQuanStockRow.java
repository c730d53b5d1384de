package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * One list row. Each known data id maps to a fixed column slot that holds display text and an int.
 */
public class StockOptionXingQuanStockRow {
    private String[] values;
    private int[] intValues;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanStockRow(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
        this.values = null;
        this.intValues = null;
        // Both arrays take their length from the list's column id count. That count must be at
        // least 10, since setValue writes slots 0 to 9.
        this.values = new String[StockOptionXingQuanStockList.getColumnIds(stockOptionXingQuanStockList).length];
        this.intValues = new int[StockOptionXingQuanStockList.getColumnIds(stockOptionXingQuanStockList).length];
    }

    // Stores the value under the column index that belongs to the given data id.
    public void setValue(int i, String str, int i2) {
        // Unlisted ids are ignored. The slot per id (3951 to slot 0, 4091 to slot 1, and so on)
        // must stay identical in getValue and getIntValue.
        switch (i) {
            case 2124:
                this.values[6] = str;
                this.intValues[6] = i2;
                return;
            case 2129:
                this.values[5] = str;
                this.intValues[5] = i2;
                return;
            case 3617:
                this.values[4] = str;
                this.intValues[4] = i2;
                return;
            case 3950:
                this.values[7] = str;
                this.intValues[7] = i2;
                return;
            case 3951:
                this.values[0] = str;
                this.intValues[0] = i2;
                return;
            case 3955:
                this.values[8] = str;
                this.intValues[8] = i2;
                return;
            case 3957:
                this.values[9] = str;
                this.intValues[9] = i2;
                return;
            case 4085:
                this.values[3] = str;
                this.intValues[3] = i2;
                return;
            case 4091:
                this.values[1] = str;
                this.intValues[1] = i2;
                return;
            case 4093:
                this.values[2] = str;
                this.intValues[2] = i2;
                return;
            default:
                return;
        }
    }

    public String getValue(int i) {
        // Unknown ids, and ids whose text is null or empty, all return the placeholder "--".
        String str = "--";
        switch (i) {
            case 2124:
                str = this.values[6];
                break;
            case 2129:
                str = this.values[5];
                break;
            case 3617:
                // Only 3617 and 4085 pass through formatValue. Every other id returns its stored
                // text unchanged.
                str = StockOptionXingQuanStockList.formatValue(this.stockList, this.values[4]);
                break;
            case 3950:
                str = this.values[7];
                break;
            case 3951:
                str = this.values[0];
                break;
            case 3955:
                str = this.values[8];
                break;
            case 3957:
                str = this.values[9];
                break;
            case 4085:
                str = StockOptionXingQuanStockList.formatValue(this.stockList, this.values[3]);
                break;
            case 4091:
                str = this.values[1];
                break;
            case 4093:
                str = this.values[2];
                break;
        }
        // The formatted result is checked too, so an empty formatValue result also shows "--".
        return (str == null || "".equals(str)) ? "--" : str;
    }

    public Integer getIntValue(int i) {
        // Unknown ids give -1. A known id whose slot was never set gives 0, the int array default.
        int i2 = -1;
        switch (i) {
            case 2124:
                i2 = Integer.valueOf(this.intValues[6]);
                break;
            case 2129:
                i2 = Integer.valueOf(this.intValues[5]);
                break;
            case 3617:
                i2 = Integer.valueOf(this.intValues[4]);
                break;
            case 3950:
                i2 = Integer.valueOf(this.intValues[7]);
                break;
            case 3951:
                i2 = Integer.valueOf(this.intValues[0]);
                break;
            case 3955:
                i2 = Integer.valueOf(this.intValues[8]);
                break;
            case 3957:
                i2 = Integer.valueOf(this.intValues[9]);
                break;
            case 4085:
                i2 = Integer.valueOf(this.intValues[3]);
                break;
            case 4091:
                i2 = Integer.valueOf(this.intValues[1]);
                break;
            case 4093:
                i2 = Integer.valueOf(this.intValues[2]);
                break;
        }
        // The int is boxed on return, so the result is never null.
        return i2;
    }
}
