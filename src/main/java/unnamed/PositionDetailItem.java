/*
 * Holds one position row's values as public fields, such as code, name, market, quantity, prices
 * and profit figures, and keeps a reference to the YKChiCangMingXi that owns it. It has no
 * behavior of its own.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;

public class PositionDetailItem {
    public String code;
    public String name;
    public String market;
    public String holderId;
    public String quantity;
    public double costPrice;
    public int direction;
    public int lastPrice;
    public double profitLoss;
    public double openPrice;
    public double marketValue;
    public double profitRatio;
    public String remark;
    public double status;
    public int kind;
    public int tradeFlag;
    public int account;
    final YKChiCangMingXi outer;

    public PositionDetailItem(YKChiCangMingXi outer) {
        this.outer = outer;
    }
}
