/*
 * One entry of the todaytrantomarket array. The code, name, added count and total count come from
 * JSON. Price, increase and color are not in the JSON: they start as placeholders and can be
 * changed through the setters. XieyiZhuanAdapter shows price and increase, and tints both with
 * color unless color is -1.
 */
package unnamed;

import org.json.JSONObject;

public class TodayTranToMarketItem extends StockItem {

    public static final int[] PROTOCOL_IDS = {4 , 55 , 10 , 34818};
    private String addNum;
    private String totalNum;
    private String price;
    private String increase;
    private int color;

    /**
     * Returns null only for a null object. Code and name are trimmed, so " ABC " is stored as
     * "ABC", while the two counts are kept untrimmed.
     */
    public static TodayTranToMarketItem fromJson(JSONObject jsonObj) {
        if(jsonObj == null){
            return null;
        }
        
        TodayTranToMarketItem info = new TodayTranToMarketItem();
        info.addNum = jsonObj.optString("addnum", "--");
        info.stockCode = jsonObj.optString("stockcode", "--").trim();
        info.stockName = jsonObj.optString("stockname", "--").trim();
        info.totalNum = jsonObj.optString("totalnum", "--");
        info.price = "--";
        info.increase = "--";
        // This fixed starting value is not -1, so XieyiZhuanAdapter tints price and increase even
        // before any setColor call.
        info.color = 3289650;
        return info;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Changes made through these setters show up the next time the row is bound, because the
     * adapter shares these objects.
     */
    public void setPrice(String price) {
        this.price = price;
    }
    
    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }
    
    /**
     * Printed in the click listener's debug log.
     */
    @Override
    public String toString() {
        return "TodayTranToMarket [addNum=" + addNum + ", totalnum="
                + totalNum + ", stockCode=" + stockCode + ", stockName="
                + stockName + ", price=" + price + ", increase=" + increase+ "]";
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}
