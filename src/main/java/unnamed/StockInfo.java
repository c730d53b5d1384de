package unnamed;

import org.json.JSONObject;

public class StockInfo extends StockItem {

    private String industry;
    private String sponsorBroker;

    /**
     * Returns null only when json is null. Each missing key is filled with "--" instead of being
     * left null.
     */
    public static StockInfo fromJson(JSONObject json) {
        StockInfo stockInfo = null;
        if (json != null) {
            stockInfo = new StockInfo();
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
