/*
 * Holds one table row as two parallel arrays, one string and one int per column. The arrays are
 * sized from the owning list's column id count. setValue, getValue and getIntValue map the same
 * ten data ids to fixed slots; for example, 3951 goes to slot 0 and 2124 to slot 6. A value
 * written under an id is therefore read back under that same id.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

public class StockOptionXingQuanStockRow {
    private String[] values;
    private int[] intValues;
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanStockRow(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
        this.values = null;
        this.intValues = null;
        // Both arrays take the length of the column id array. That length must be at least 10,
        // because the id mapping writes up to slot 9; a shorter array makes setValue throw
        // ArrayIndexOutOfBoundsException.
        this.values = new String[StockOptionXingQuanStockList.getColumnIds(stockOptionXingQuanStockList).length];
        this.intValues = new int[StockOptionXingQuanStockList.getColumnIds(stockOptionXingQuanStockList).length];
    }

    // Stores the value under the column index that belongs to the given data id.
    public void setValue(int id, String value, int intValue) {
        // Ids outside the ten listed are ignored without error. Adding a column needs a matching
        // case here and in both getters, using the same slot.
        switch (id) {
            case 2124:
                this.values[6] = value;
                this.intValues[6] = intValue;
                return;
            case 2129:
                this.values[5] = value;
                this.intValues[5] = intValue;
                return;
            case 3617:
                this.values[4] = value;
                this.intValues[4] = intValue;
                return;
            case 3950:
                this.values[7] = value;
                this.intValues[7] = intValue;
                return;
            case 3951:
                this.values[0] = value;
                this.intValues[0] = intValue;
                return;
            case 3955:
                this.values[8] = value;
                this.intValues[8] = intValue;
                return;
            case 3957:
                this.values[9] = value;
                this.intValues[9] = intValue;
                return;
            case 4085:
                this.values[3] = value;
                this.intValues[3] = intValue;
                return;
            case 4091:
                this.values[1] = value;
                this.intValues[1] = intValue;
                return;
            case 4093:
                this.values[2] = value;
                this.intValues[2] = intValue;
                return;
            default:
                return;
        }
    }

    /**
     * Ids 3617 and 4085 pass their slot through the list's formatValue; the other known ids return
     * the stored string unchanged.
     */
    public String getValue(int id) {
        String value = "--";
        switch (id) {
            case 2124:
                value = this.values[6];
                break;
            case 2129:
                value = this.values[5];
                break;
            case 3617:
                value = StockOptionXingQuanStockList.formatValue(this.stockList, this.values[4]);
                break;
            case 3950:
                value = this.values[7];
                break;
            case 3951:
                value = this.values[0];
                break;
            case 3955:
                value = this.values[8];
                break;
            case 3957:
                value = this.values[9];
                break;
            case 4085:
                value = StockOptionXingQuanStockList.formatValue(this.stockList, this.values[3]);
                break;
            case 4091:
                value = this.values[1];
                break;
            case 4093:
                value = this.values[2];
                break;
        }
        // A null or empty result becomes "--". This covers unknown ids, slots never set and an
        // empty formatValue result; for example, a row where 3951 was never set returns "--", not
        // null.
        return (value == null || "".equals(value)) ? "--" : value;
    }

    public Integer getIntValue(int id) {
        // Unknown ids return -1. A known id whose slot was never set returns 0, the int array
        // default, so it cannot be told apart from a real zero.
        int intValue = -1;
        switch (id) {
            case 2124:
                intValue = Integer.valueOf(this.intValues[6]);
                break;
            case 2129:
                intValue = Integer.valueOf(this.intValues[5]);
                break;
            case 3617:
                intValue = Integer.valueOf(this.intValues[4]);
                break;
            case 3950:
                intValue = Integer.valueOf(this.intValues[7]);
                break;
            case 3951:
                intValue = Integer.valueOf(this.intValues[0]);
                break;
            case 3955:
                intValue = Integer.valueOf(this.intValues[8]);
                break;
            case 3957:
                intValue = Integer.valueOf(this.intValues[9]);
                break;
            case 4085:
                intValue = Integer.valueOf(this.intValues[3]);
                break;
            case 4091:
                intValue = Integer.valueOf(this.intValues[1]);
                break;
            case 4093:
                intValue = Integer.valueOf(this.intValues[2]);
                break;
        }
        return intValue;
    }
}
