/*
 * One entry of the todayaddsell array: code and name plus price and moment strings, each "--" when
 * missing.
 */
package unnamed;

import org.json.JSONObject;

public class TodayAddSellItem extends StockItem {

    private String price;
    private String moment;
    
    /**
     * Returns null only for a null object. Values are stored exactly as given, with no trimming,
     * unlike TodayTranToMarketItem.
     */
    public static TodayAddSellItem fromJson(JSONObject jsonObj){
        if(jsonObj == null){
            return null;
        }
        
        TodayAddSellItem info = new TodayAddSellItem();
        info.stockCode = jsonObj.optString("stockcode", "--");
        info.stockName = jsonObj.optString("stockname", "--");
        info.price = jsonObj.optString("price", "--");
        info.moment = jsonObj.optString("moment", "--");
        return info;
        
    }
    
    public String getMoment() {
        return moment;
    }
    
    public String getPrice() {
        return price;
    }

}
