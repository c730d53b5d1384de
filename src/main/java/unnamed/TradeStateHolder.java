/*
 * Holds an index and a text for a buy/sell page, reached only through static accessors that take
 * the holder. Each setter returns the value it stored, so an assignment can sit inside an
 * expression.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class TradeStateHolder {

    final RZRQBuyOrSellPage page;
    private int index;
    private String text;

    public TradeStateHolder(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    public  static int getIndex(TradeStateHolder holder) {
        return holder.index;
    }

    public static int setIndex(TradeStateHolder holder,int index) {
        return holder.index = index;
    }

    public static String setText(TradeStateHolder holder,String text) {
        return holder.text = text;
    }

    public static String getText(TradeStateHolder holder) {
        return holder.text;
    }
}
