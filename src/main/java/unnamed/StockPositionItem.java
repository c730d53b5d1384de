/*
 * One row for the YKYiQingCangStocks list. It holds the values the stocks adapter shows, plus the
 * comparison used to sort by a column key. A nonzero unknownFlag marks a row whose values are
 * drawn as ?? placeholders.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKYiQingCangStocks;

public class StockPositionItem extends YKRecordItem {
    public String code;
    public String stockName;
    public String stockId;
    public String date;
    public int holdDays;
    public double floatProfit;
    public String profitRatio;
    public int unknownFlag;

    final YKYiQingCangStocks owner;

    public StockPositionItem(YKYiQingCangStocks owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public boolean isSummary() {
        return unknownFlag != 0;
    }

    // Compares by the given sort key, falling back to the date
    @Override
    public int compareByField(YKRecordItem other, String field) {
        int result = 0;
        StockPositionItem otherItem = (StockPositionItem) other;
        // cgts sorts by holdDays, sxyk by floatProfit and ykbl by profitRatio; equal values give
        // 0.
        if (field.equals("cgts")) {
            if (holdDays > otherItem.holdDays) {
                result = 1;
            } else if (holdDays < otherItem.holdDays) {
                result = -1;
            }
        } else if (field.equals("sxyk")) {
            if (floatProfit > otherItem.floatProfit) {
                result = 1;
            } else if (floatProfit < otherItem.floatProfit) {
                result = -1;
            }
        } else if (field.equals("ykbl")) {
            // Both ratios must parse with Double.valueOf once one trailing percent sign is
            // removed, or a NumberFormatException is thrown. For example, "12.5%" against "-3%"
            // compares 12.5 with -3 and gives 1.
            String thisPercent = profitRatio;
            String otherPercent = otherItem.profitRatio;
            if (profitRatio.endsWith("%")) {
                thisPercent = profitRatio.substring(0, profitRatio.length() - 1);
            }
            if (otherItem.profitRatio.endsWith("%")) {
                otherPercent = otherItem.profitRatio.substring(0, otherItem.profitRatio.length() - 1);
            }
            if (Double.valueOf(thisPercent).doubleValue() > Double.valueOf(otherPercent).doubleValue()) {
                result = 1;
            } else if (Double.valueOf(thisPercent).doubleValue() < Double.valueOf(otherPercent).doubleValue()) {
                result = -1;
            }
        } else if (date != null) {
            result = date.compareTo(otherItem.date);
        }
        return result;
    }
}
