/*
 * Plain record of one capital query row: stock code and name, an amount and the row's index. All
 * fields are public and stay unset until assigned.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQCapitalSynthesizeQuery;

public class CapitalQueryItem {

    final RZRQCapitalSynthesizeQuery query;
    public String stockCode;
    public String stockName;
    public int amount;
    public int rowIndex;

    public CapitalQueryItem(RZRQCapitalSynthesizeQuery query) {
        this.query = query;
    }
}
