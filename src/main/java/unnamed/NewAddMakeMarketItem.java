/*
 * One entry of the todaymakemarket array: the stock code and name inherited from StockItem, plus
 * added and total counts, all kept as strings.
 */
package unnamed;

import org.json.JSONObject;

public class NewAddMakeMarketItem extends StockItem {
    
    
    private String addNum;
    private String totalNum;

    /**
     * Returns null only for a null object, which the parser logs and drops. Each missing key
     * becomes "--", so {} gives an item with all four fields "--".
     */
    public static NewAddMakeMarketItem fromJson(JSONObject jsonObj){
        if(jsonObj == null){
            return null;
        }
        
        NewAddMakeMarketItem info = new NewAddMakeMarketItem();
        info.addNum = jsonObj.optString("addnum", "--");
        info.stockCode = jsonObj.optString("stockcode", "--");
        info.stockName = jsonObj.optString("stockname", "--");
        info.totalNum = jsonObj.optString("totalnum", "--");
        return info;
        
    }
    
    public String getAddNum() {
        return addNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    /**
     * Printed in the click listener's debug log.
     */
    @Override
    public String toString() {
        return "NewAddMakeMarket [addNum=" + addNum + ", totalnum="
                + totalNum + ", stockCode=" + stockCode + ", stockName="
                + stockName + "]";
    }
    
}
