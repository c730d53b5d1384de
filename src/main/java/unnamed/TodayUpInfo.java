/*
 * Builds a stock item from one JSON object, copying stockcode, stockname, stockhy and
 * sponsorbroker into the code, name, industry and sponsor broker fields; each missing key becomes
 * "--", and a null object yields null.
 */
package unnamed;

import org.json.JSONObject;

public class TodayUpInfo extends StockItem {

    private String industry;
    private String sponsorBroker;

    public static TodayUpInfo fromJson(JSONObject json) {
        TodayUpInfo stockInfo = null;
        if (json != null) {
            stockInfo = new TodayUpInfo();
            stockInfo.stockCode = json.optString("stockcode", "--");
            stockInfo.stockName = json.optString("stockname", "--");
            stockInfo.industry = json.optString("stockhy", "--");
            stockInfo.sponsorBroker = json.optString("sponsorbroker", "--");
        }
        return stockInfo;
    }

    public String getIndustry() {
        return this.industry;
    }

    public String getSponsorBroker() {
        return this.sponsorBroker;
    }
}
